package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.callcar.CallCarUiState
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.company.HomeViewModel
import app.ui.compose.OverlayState
import app.ui.dialog.PeopleNumberDialog
import kotlinx.coroutines.flow.update

/** The passenger-count sheet: a confirm stores the seats (adults plus children) and queries the shifts again. */
class SectionComposable(
    private val overlay: OverlayState,
    private val callCarTaskViewModel: ConfigViewModel,
    private val startDateTime: String,
    private val handler: CallCarViewModel,
    private val vm: HomeViewModel,
    private val callCarState: State<*>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With no stored values, the people count starts at 1 and the minimum is 0.
        val state = callCarState.value as CallCarUiState
        val onDismiss = remember(overlay) { { overlay.visible = false } }
        // Every captured value is a key, so a new startDateTime produces a new confirm action.
        val onConfirm = remember(overlay, callCarTaskViewModel, startDateTime, handler, vm) {
            { adultCount: Int, childCount: Int ->
                overlay.visible = false
                callCarTaskViewModel.lazyCache.update { it.copy(seatingCount = adultCount + childCount, childCount = childCount) }
                submitShiftQuery(callCarTaskViewModel, vm)
            }
        }
        PeopleNumberDialog(state.seatingCount ?: 1, state.childCount ?: 0, onDismiss, onConfirm)
    }
}
// The navigation3 entry-decorating lambda that shared this name: navigation3 internal, not used by the app
