package app.region

import android.content.Context
import app.call.ProfileViewModel
import app.nav.NavigationState
import app.common.TransitionType
import app.ui.compose.DialogState
import app.ui.contact.DialogContentAction
import app.ui.contact.NavigationCallback
import com.telletec.driver.route.navigation3.SetNickName

/** UserInfoScreen's row actions. */
object ActionHandler {
    fun navigateBack() {
        NavigationCallback(2).invoke()
    }

    fun changeNickname() {
        NavigationState.forwardTransition = TransitionType.SLIDE
        NavigationState.backStack.add(SetNickName)
    }

    /** Asks first: ConfirmDialogContent's account-deletion variant (DialogContentAction kind 1). */
    fun cancelAccount(dialogState: DialogState, viewModel: ProfileViewModel, context: Context) {
        DialogContentAction(dialogState, viewModel, context, 1).invoke()
    }
}
