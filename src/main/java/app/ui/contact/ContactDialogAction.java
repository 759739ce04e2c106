/*
 * Opens the stored DialogState with DeleteContactDialogContent for the stored ContactBean and
 * ContactViewModel, building a new ComposableLambda each time invoke runs.
 */
package app.ui.contact;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.call.ContactViewModel;
import app.func.NodeFactory;
import kotlin.Unit;
import app.ui.compose.DialogState;

import com.telletec.driver.data.ContactBean;

public final class ContactDialogAction implements NodeFactory {
    public final DialogState host;
    public final ContactBean contact;
    public final ContactViewModel viewModel;

    public ContactDialogAction(DialogState dialogState, ContactViewModel contactViewModel, ContactBean contactBean) {
        this.host = dialogState;
        this.viewModel = contactViewModel;
        this.contact = contactBean;
    }

    @Override
    public final Object invoke() {
        ContactBean contactBean = this.contact;
        DialogState dialogState = this.host;
        ContactViewModel contactViewModel = this.viewModel;
        // The content lambda receives the same host it is shown on, so the dialog content can hide
        // its own dialog.
        dialogState.show(false, false, ComposableLambdaKt.composableLambdaInstance(-696211892, true, new DeleteContactDialogContent(dialogState, contactViewModel, contactBean)));
        return Unit.INSTANCE;
    }
}
