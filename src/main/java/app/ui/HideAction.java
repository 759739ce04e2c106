/*
 * Reacts to a dialog event according to kind. Kinds 0, 1, 2 and 4 hide the DialogState
 * unconditionally. Kind 3 shows the same DialogState with new composable content. Every other kind
 * hides the dialog only when dismissOnBackPress is true.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.compose.DialogState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideAction implements Function0 {
    public final int kind;
    public final DialogState state;

    public HideAction(DialogState dialogState, int n) {
        this.kind = n;
        this.state = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                DialogState dialogState = this.state;
                // Unboxes the current dismissOnBackPress value. When it is false the dialog stays
                // visible and this call does nothing.
                if ((Boolean)dialogState.dismissOnBackPress.getValue() != false) {
                    dialogState.setVisible(false);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setVisible(false);
                return Unit.INSTANCE;
            }
            case 3: {
                DialogState dialogState = this.state;
                // The same DialogState is both the dialog being shown and the argument of its
                // content, and both boolean flags are passed as false.
                dialogState.show(false, false, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambdaInstance(1694619535, true, new ScreenSectionContent(dialogState, 0)));
                return Unit.INSTANCE;
            }
            case 2: {
                this.state.setVisible(false);
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setVisible(false);
                return Unit.INSTANCE;
            }
            case 0: {
                this.state.setVisible(false);
                return Unit.INSTANCE;
            }
        }
    }
}
