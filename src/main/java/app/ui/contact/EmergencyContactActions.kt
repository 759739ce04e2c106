package app.ui.contact

import app.call.ContactViewModel
import app.ui.compose.DialogState
import app.ui.dialog.AddEmergencyContactDialog

/** "新增紧急联系人" (ActionDispatcher kind 10): the add dialog; saving adds through ContactLambda 0, the close button hides it. */
fun showAddEmergencyContact(dialogState: DialogState, viewModel: ContactViewModel): () -> Unit = {
    dialogState.show(false, false) {
        AddEmergencyContactDialog({ name, phone -> ContactLambda(0, viewModel, dialogState)(name, phone) }, { dialogState.setVisible(false) })
    }
}
