/*
 * Restart callback that reruns one contact composable with the given Composer and the stored
 * ContactViewModel: kind 0 calls CallPoliceUI and any other kind calls EmergencyContactScreen.
 */
package app.ui.contact;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.call.ContactViewModel;
import app.func.Function2;
import kotlin.Unit;

public final class ComposeRenderer implements Function2 {
    public final int kind;
    public final int flags;
    public final ContactViewModel viewModel;

    public ComposeRenderer(ContactViewModel contactViewModel, int flags, int kind) {
        this.kind = kind;
        this.viewModel = contactViewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                // The lowest bit of flags is forced on before updateChangedFlags, the form Compose
                // uses when it reruns a composable from its recompose scope.
                CallPoliceUIKt.CallPoliceUI(this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            default:
                EmergencyContactScreen.EmergencyContactScreen(this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
