package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import app.call.ContactViewModel
import app.ui.compose.DialogState
import app.ui.contact.ContactListItem
import app.ui.contact.LifecycleDisposable

/**
 * Bodies the screens pass as DisposableEffect effect or LazyColumn content; R is what the taker
 * expects back. Kind 8 lists the emergency contacts; kind 9 binds a ProfileViewModel to the
 * lifecycle (LifecycleBinder mode 2).
 */
class ActionLambda<R>(private val kind: Int, private val first: Any, private val second: Any) : (Any?) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): R = when (kind) {
        8 -> {
            val viewModel = first as ContactViewModel
            (p1 as LazyListScope).items(viewModel.contacts.value) { contact -> ContactListItem(contact, second as DialogState, viewModel) }
            Unit as R
        }
        else -> {
            val lifecycle = first as Lifecycle
            val observer = LifecycleBinder(second, 2)
            lifecycle.addObserver(observer)
            LifecycleDisposable(0, lifecycle, observer) as DisposableEffectResult as R
        }
    }
}
