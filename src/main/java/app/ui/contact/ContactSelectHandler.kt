package app.ui.contact

import androidx.lifecycle.viewModelScope
import app.call.ContactViewModel
import app.call.deleteUser
import app.ui.compose.DialogState
import com.telletec.driver.data.ContactBean
import kotlinx.coroutines.launch

/** The delete dialog's confirm: hides the dialog, then deletes the contact. */
class ContactSelectHandler(val host: DialogState, val viewModel: ContactViewModel, val contact: ContactBean) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        host.setVisible(false)
        viewModel.viewModelScope.launch { viewModel.deleteUser(contact.id ?: "") }
        return Unit
    }
}
