package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.callcar.CallCarUiState
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.common.ConfirmAction
import app.company.HomeViewModel
import app.ui.compose.OverlayState
import app.ui.dialog.PeopleNumberDialog

@Composable
fun ColumnScope.SectionComposable(
    dialogState: OverlayState,
    callCarTaskViewModel: ConfigViewModel,
    startDateTime: String,
    handler: CallCarViewModel,
    vm: HomeViewModel,
    callCarState: State<CallCarUiState>
) {
    // With no stored values, the people count starts at 1 and the children at 0.
    val initialValue = callCarState.value.seatingCount ?: 1
    val min = callCarState.value.childCount ?: 0

    val onDismiss = remember(dialogState) {
        DialogStateAction(dialogState, 3)
    }
    // Every captured value is a key, so a new startDateTime produces a new confirm action.
    // Otherwise the action would keep the old time.
    val onConfirm = remember(dialogState, callCarTaskViewModel, startDateTime, handler, vm) {
        ConfirmAction(dialogState, callCarTaskViewModel, startDateTime, handler, vm, 1)
    }

    PeopleNumberDialog(
        peopleNumber = initialValue,
        children = min,
        dialogDismiss = onDismiss,
        changeCount = onConfirm
    )
}

// A navigation3 library lambda (entry decoration) the shrinker merged under this name; the app builds it nowhere.
/*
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
*/
