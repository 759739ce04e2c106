package app.ui.contact

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.call.ContactViewModel
import app.common.TransitionType
import app.config.AppConfig
import app.nav.NavigationState
import com.telletec.driver.route.navigation3.EmergencyContact
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope

/** LaunchedEffect with a block built as a class (a suspend lambda in its compiled form), as CallPoliceUI passes it. */
@Suppress("UNCHECKED_CAST")
@Composable
fun LaunchedEffect(key1: Any?, block: (Any?, Any?) -> Any?) = LaunchedEffect(key1, block as suspend CoroutineScope.() -> Unit)

/**
 * "呼叫紧急联系人" (ActionDispatcher kind 9): logged out (no user id, as ValidateAction checks; the account
 * token is never set) it asks to log in (isBusy), else it dials the emergency contact, or with none
 * opens EmergencyContact to add one.
 */
fun callEmergencyContact(viewModel: ContactViewModel, context: Context): () -> Unit = {
    if (AppConfig.accountInfo.info().userId.isNullOrEmpty()) {
        viewModel.isBusy.value = true
    } else if (viewModel.hasContacts.value) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${viewModel.phone.value}")))
    } else {
        NavigationState.pushTransition = TransitionType.SLIDE
        NavigationState.backStack.add(EmergencyContact)
    }
}
