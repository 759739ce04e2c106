package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.callcar.CallCarViewModel
import app.company.HomeViewModel
import app.ui.compose.OverlayState
import app.ui.dialog.TimePickerDialog

class DispatchModeContent(
    val kind: Int,
    val navigator: OverlayState,
    val viewModel: CallCarViewModel,
    val host: HomeViewModel
) : @Composable (ColumnScope) -> Unit {
    /** Kind 0 builds the selection with 0 and any other kind with 3; both open the picker with date type 2. */
    @Composable
    override fun invoke(scope: ColumnScope) {
        val orderType = viewModel.orderType.value
        val dateTimeSelection = remember(navigator, viewModel, host) {
            DateTimeSelectionAction(if (kind == 0) 0 else 3, navigator, viewModel, host)
        }
        TimePickerDialog(2, orderType, null, dateTimeSelection)
    }
}
