/*
 * Shows a confirm dialog on the stored DialogState, with ConfirmDialogContent built from the
 * ProfileViewModel and Context. kind 0 passes 0 to ConfirmDialogContent and any other kind passes
 * 1, each under its own composable key. One action class therefore serves two dialogs.
 */
package app.ui.contact;

import android.content.Context;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.call.ProfileViewModel;
import app.func.NodeFactory;
import kotlin.Unit;
import app.ui.compose.DialogState;

public final class DialogContentAction implements NodeFactory {
    /**
     * Any value other than 0 behaves as 1.
     */
    public final int kind;
    public final DialogState host;
    public final ProfileViewModel state;
    public final Context context;

    public DialogContentAction(DialogState dialogState, ProfileViewModel profileViewModel, Context context, int kind) {
        this.kind = kind;
        this.host = dialogState;
        this.state = profileViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ProfileViewModel profileViewModel = this.state;
                Context context = this.context;
                DialogState dialogState = this.host;
                dialogState.show(false, false, ComposableLambdaKt.composableLambdaInstance(-347820548, true, new ConfirmDialogContent(dialogState, profileViewModel, context, 0)));
                break;
            default:
                ProfileViewModel profileViewModel2 = this.state;
                Context context2 = this.context;
                DialogState dialogState2 = this.host;
                // Only the kind argument and the composable key differ from the branch above.
                dialogState2.show(false, false, ComposableLambdaKt.composableLambdaInstance(-1195950766, true, new ConfirmDialogContent(dialogState2, profileViewModel2, context2, 1)));
                break;
        }
        return Unit.INSTANCE;
    }
}
