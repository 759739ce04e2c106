package app.ui.contact

import androidx.lifecycle.viewModelScope
import app.call.ContactViewModel
import app.call.addUser
import app.config.AppConfig
import app.ui.compose.DialogState
import kotlinx.coroutines.launch

/**
 * Two-argument callback whose behaviour is selected by [arity].
 */
class ContactLambda(
    val arity: Int,
    val arg0: Any?,
    val arg1: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Casts follow the arity branch, so a mismatched argument type throws ClassCastException
     * instead of falling through.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (arity) {
            0 -> {
                val name = p1 as String
                val phone = p2 as String
                // A missing user id is sent as an empty string rather than stopping the add.
                val userId = AppConfig.instance.currentUser().userId ?: ""
                val viewModel = arg0 as ContactViewModel
                // The add runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch { viewModel.addUser(userId, name, phone) }
                (arg1 as DialogState).setVisible(false)
                Unit
            }
            // kinds 1-4: compose foundation/material3/runtime/saveable internals, not used by the app
            // else: ui.basic TopCenterAppBar title, not constructed by the app
            else -> Unit
        }
    }
}
