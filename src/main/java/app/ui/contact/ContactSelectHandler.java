/*
 * Confirm callback for deleting a contact: it hides the dialog, then launches DeleteUserCoroutine
 * in the ContactViewModel's viewModelScope with the contact's id.
 */
package app.ui.contact;

import androidx.lifecycle.ViewModelKt;

import app.call.ContactViewModel;
import app.call.DeleteUserCoroutine;
import app.concurrent.CoroutineLauncher;
import app.func.ValueCallback;
import kotlin.Unit;
import app.ui.compose.DialogState;

import com.telletec.driver.data.ContactBean;

public final class ContactSelectHandler implements ValueCallback {
    public final DialogState host;
    public final ContactBean contact;
    public final ContactViewModel viewModel;

    public ContactSelectHandler(DialogState dialogState, ContactViewModel contactViewModel, ContactBean contactBean) {
        this.host = dialogState;
        this.viewModel = contactViewModel;
        this.contact = contactBean;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        this.host.setVisible(false);
        String id = this.contact.getId();
        // A null id is sent as the empty string rather than skipped, so the delete coroutine still
        // runs.
        String contactId = id == null ? "" : id;
        ContactViewModel contactViewModel = this.viewModel;
        // The job is tied to viewModelScope, so it is cancelled when the view model is cleared.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(contactViewModel), null, null, new DeleteUserCoroutine(contactId, contactViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
