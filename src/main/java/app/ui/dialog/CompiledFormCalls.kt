/*
 * Entry points that take an explicit Composer and changed flags, each running a dialog composable
 * through app.common.compose. The top three wrap their dialogs directly. The @JvmStatic objects
 * expose static methods under other dialog names: two forward to those wrappers, and the login
 * ones build their dialogs with the given LoginViewModel.
 */
package app.ui.dialog

import androidx.compose.runtime.Composer
import app.common.compose
import app.login.LoginViewModel

// These dialogs in the compiled form that their callers use (see app.common.compose).

fun RequirementPicker(onCancel: () -> Unit, onConfirm: (String) -> Unit, composer: Composer, changed: Int) =
    composer.compose(changed) { RequirementPicker(onCancel, onConfirm) }

fun helpOtherPeopleCallCarDialog(dialogDismiss: () -> Unit, dialogAdd: (String) -> Unit, composer: Composer, changed: Int) =
    composer.compose(changed) { HelpOtherPeopleCallCarDialog(dialogDismiss, dialogAdd) }

fun addEmergencyContactDialog(dialogAdd: (String, String) -> Unit, dialogDismiss: () -> Unit, composer: Composer, changed: Int) =
    composer.compose(changed) { AddEmergencyContactDialog(dialogAdd, dialogDismiss) }

// The dialogs under the class names and compiled forms of their restart lambdas (ComposableAdapter,
// ScreenContentBinder): the view model last, after the composer.

object SelectionDialogKt {
    /**
     * SelectionDialog opens RequirementPicker, by way of the wrapper above.
     */
    @JvmStatic fun SelectionDialog(onCancel: () -> Unit, onConfirm: (String) -> Unit, composer: Composer, changed: Int) = RequirementPicker(onCancel, onConfirm, composer, changed)
}

object OptionDialogKt {
    /**
     * OptionDialog opens HelpOtherPeopleCallCarDialog.
     */
    @JvmStatic fun OptionDialog(dialogDismiss: () -> Unit, dialogAdd: (String) -> Unit, composer: Composer, changed: Int) = helpOtherPeopleCallCarDialog(dialogDismiss, dialogAdd, composer, changed)
}

object AccountLoginDialogKt {
    /**
     * Here changed comes first in the parameter list, but it is still the value handed to compose.
     */
    @JvmStatic fun AccountLoginDialog(changed: Int, onDismiss: () -> Unit, composer: Composer, viewModel: LoginViewModel) = composer.compose(changed) { LoginDialog(onDismiss, viewModel = viewModel) }
}

object PhoneLoginDialogKt {
    @JvmStatic fun PhoneLoginDialog(changed: Int, onDismiss: () -> Unit, composer: Composer, viewModel: LoginViewModel) = composer.compose(changed) { PhoneLoginDialog(onDismiss, viewModel) }
}

object CodeVerifyDialogKt {
    /**
     * CodeVerifyDialog shows BindPhoneDialog, not a dialog of its own name.
     */
    @JvmStatic fun CodeVerifyDialog(changed: Int, onDismiss: () -> Unit, composer: Composer, viewModel: LoginViewModel) = composer.compose(changed) { BindPhoneDialog(onDismiss, viewModel) }
}
