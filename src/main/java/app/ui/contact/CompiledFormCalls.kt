/*
 * Objects whose static methods render the call-police, emergency-contact, user-info and protocol
 * screens. Each takes a view model, a Composer and a changed mask, passes the mask to compose, and
 * calls the matching composable with the view model inside.
 */
package app.ui.contact

import androidx.compose.runtime.Composer
import app.call.ContactViewModel
import app.call.ProfileViewModel
import app.common.compose

// These screens in the compiled form and under the class names their restart lambdas
// (ComposeRenderer, ScreenRenderer) call them.

object CallPoliceUIKt {
    @JvmStatic fun CallPoliceUI(viewModel: ContactViewModel, composer: Composer, changed: Int) = composer.compose(changed) { CallPoliceUI(viewModel) }
}

object EmergencyContactScreen {
    /**
     * The body calls EmergencyContactUI, not a function named like this method.
     */
    @JvmStatic fun EmergencyContactScreen(viewModel: ContactViewModel, composer: Composer, changed: Int) = composer.compose(changed) { EmergencyContactUI(viewModel) }
}

object UserInfoUiKt {
    @JvmStatic fun UserInfoScreen(viewModel: ProfileViewModel, composer: Composer, changed: Int) = composer.compose(changed) { UserInfoScreen(viewModel) }
}

object ProtocolScreens {
    @JvmStatic fun showProtocol(viewModel: ProfileViewModel, composer: Composer, changed: Int) = composer.compose(changed) { showProtocol(viewModel) }
}
