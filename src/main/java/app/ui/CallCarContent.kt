package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.callcar.CallCarViewModel
import app.company.HomeViewModel
import app.ui.compose.OverlayState
import app.ui.dialog.TimePickerDialog
import java.time.LocalDateTime

/**
 * Dialog content that shows the time picker for the given time; kind selects the callback variant.
 */
class CallCarContent(
        val viewModel: CallCarViewModel,
        val time: LocalDateTime,
        val onAction: OverlayState,
        val dispatchState: HomeViewModel,
        val kind: Int
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // orderType is read again on every execution, so the picker follows the view model's
        // current value.
        val orderType = viewModel.orderType.value.toInt()
        // Kind 0 builds callback variant 1 and any other kind variant 2. time is not one of the
        // keys, so a new time alone reuses the old callback; it is passed to the picker directly.
        val action = remember(onAction, viewModel, dispatchState) {
            DateTimeSelectionAction(if (kind == 0) 1 else 2, onAction, viewModel, dispatchState)
        }
        TimePickerDialog(3, orderType, time, action)
    }
}
