package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.DecoratedNavEntriesKt
import androidx.navigation3.runtime.NavEntry
import app.callcar.CallCarHandler
import app.callcar.CallCarUiState
import app.callcar.ConfigViewModel
import app.common.ConfirmAction
import app.company.HomeViewModel
import app.ui.compose.DialogState
import app.ui.dialog.PeopleNumberDialog

@Composable
fun ColumnScope.SectionComposable(
    dialogState: DialogState,
    callCarTaskViewModel: ConfigViewModel,
    startDateTime: String,
    handler: CallCarHandler,
    vm: HomeViewModel,
    callCarState: State<CallCarUiState>
) {
    // With no stored values, the people count starts at 1 and the minimum is 0.
    val initialValue = callCarState.value.d ?: 1
    val min = callCarState.value.e ?: 0

    val onDismiss = remember(dialogState) {
        DialogStateAction(dialogState, 3)
    }
    // Every captured value is a key, so a new startDateTime produces a new confirm action.
    // Otherwise the action would keep the old time.
    val onConfirm = remember(dialogState, callCarTaskViewModel, startDateTime, handler, vm) {
        ConfirmAction(dialogState, callCarTaskViewModel, startDateTime, handler, vm, 1)
    }

    PeopleNumberDialog(
        initialValue = initialValue,
        min = min,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}

/**
 * A three-argument lambda object. It binds the captured navigation values and passes content,
 * composer and changed through unchanged to DecoratedNavEntriesKt.b.
 */
class SectionComposable(
    private val scopes: Set<*>,
    private val key: Any?,
    private val removed: Set<*>,
    private val state: State<*>,
    private val entries: List<*>,
    private val entry: NavEntry<*>
) : (Any?, Composer, Int) -> Any? {
    override fun invoke(content: Any?, composer: Composer, changed: Int): Any? {
        return DecoratedNavEntriesKt.b(scopes, key, removed, state, entries, entry, content, composer, changed)
    }
}
