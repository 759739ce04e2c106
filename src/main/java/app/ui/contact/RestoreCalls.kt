package app.ui.contact

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.call.ContactViewModel
import app.common.compose
import app.ui.compose.DialogState
import com.telletec.driver.data.ContactBean

/** One row of the emergency contact list, for callers that hand out the contacts one by one. */
@Composable
fun LazyItemScope.ContactListItem(contact: ContactBean, dialog: DialogState, viewModel: ContactViewModel) {
    ContactListItem(listOf(contact), dialog, viewModel).invoke(this, 0, currentComposer, 0)
}

/** A row laid out on the composer that compiled-form code holds. */
fun Composer.Row(modifier: Modifier, verticalAlignment: Alignment.Vertical, content: @Composable RowScope.() -> Unit): Unit =
    compose(0) { androidx.compose.foundation.layout.Row(modifier, verticalAlignment = verticalAlignment, content = content) }

typealias DeleteButtonAction = ContactDialogAction

typealias ConfirmButtonAction = DismissHandler

typealias DismissScopeUpdate = ContactSelectHandler
