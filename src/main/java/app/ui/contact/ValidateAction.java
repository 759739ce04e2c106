/*
 * Action over a ContactViewModel. Kind 0 opens the EmergencyContact screen when the account's b
 * value is non-empty, and otherwise sets isBusy true. Any other kind sets isBusy false.
 */
package app.ui.contact;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.call.ContactViewModel;
import app.common.TransitionType;
import app.nav.NavigationState;
import com.telletec.driver.route.navigation3.EmergencyContact;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.config.AppConfig;

public final class ValidateAction implements Function0 {
    public final int kind;
    public final ContactViewModel viewModel;

    public ValidateAction(ContactViewModel contactViewModel, int kind) {
        this.kind = kind;
        this.viewModel = contactViewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ContactViewModel contactViewModel = this.viewModel;
                String token = AppConfig.accountInfo.g().b;
                // Both null and "" take the isBusy branch; any non-empty string navigates.
                if (token == null || token.length() == 0) {
                    contactViewModel.isBusy.setValue(Boolean.TRUE);
                } else {
                    final EmergencyContact emergencyContact = EmergencyContact.INSTANCE;
                    // SLIDE is set before backStack is checked for null, so it is set even when
                    // nothing is pushed.
                    NavigationState.pendingTransition = TransitionType.SLIDE;
                    SnapshotStateList backStack = NavigationState.backStack;
                    if (backStack != null) {
                        backStack.add(emergencyContact);
                    }
                }
                break;
            default:
                this.viewModel.isBusy.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
