package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.compose.OverlayState
import app.callcar.ConfigViewModel
import app.company.HomeViewModel
import app.ui.dialog.TimePickerDialog

class ScheduleModeContent(
    private val state: OverlayState,
    private val viewModel: ConfigViewModel,
    private val homeViewModel: HomeViewModel,
    private val mode: Int
) : @Composable (ColumnScope) -> Unit {
    /** Every mode opens the date picker whose choice sets the departure range and queries the shifts again. */
    @Composable
    override fun invoke(column: ColumnScope) {
        TimePickerDialog(onConfirm = remember(state, viewModel, homeViewModel) { DateTimeSelectAction(state, viewModel, homeViewModel) })
    }
}
