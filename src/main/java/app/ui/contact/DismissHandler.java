/*
 * Hides the stored DialogState. Kinds 0 and 1 take a Boolean and always hide the dialog. Any other
 * kind takes an Offset and hides the dialog only while dismissOnClickOutside is true.
 */
package app.ui.contact;

import androidx.compose.ui.geometry.Offset;

import app.func.ValueCallback;
import kotlin.Unit;
import app.ui.compose.DialogState;

public final class DismissHandler implements ValueCallback {
    public final int kind;
    public final DialogState host;

    public DismissHandler(DialogState dialogState, int kind) {
        this.kind = kind;
        this.host = dialogState;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogState dialogState;
        switch (kind) {
            case 0:
                ((Boolean) obj).booleanValue();
                dialogState = this.host;
                break;
            case 1:
                ((Boolean) obj).booleanValue();
                dialogState = this.host;
                break;
            default:
                // The Offset itself is never read; only the dialog's dismissOnClickOutside flag
                // decides.
                Offset offset = (Offset) obj;
                DialogState dialogState2 = this.host;
                // The early return leaves the dialog visible when outside taps are not allowed to
                // dismiss it.
                if (!((Boolean) dialogState2.dismissOnClickOutside.getValue()).booleanValue()) {
                    return Unit.INSTANCE;
                }
                dialogState = dialogState2;
                break;
        }
        dialogState.setVisible(false);
        return Unit.INSTANCE;
    }
}
