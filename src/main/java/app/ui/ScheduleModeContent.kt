/*
 * Composable that shows a time picker whose selection callback is a DefaultSelectionEffect built
 * from the overlay state and both view models. Mode 0 passes 0 to that effect, and any other mode
 * passes 1.
 */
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
) {
    @Composable
    operator fun invoke(column: ColumnScope) {
        when (mode) {
            0 -> TimePickerDialog.showTimePicker(
                onTimeSelected = remember(state, viewModel, homeViewModel) {
                    DefaultSelectionEffect(state, viewModel, homeViewModel, 0)
                }
            )
            else -> TimePickerDialog.showTimePicker(
                onTimeSelected = remember(state, viewModel, homeViewModel) {
                    DefaultSelectionEffect(state, viewModel, homeViewModel, 1)
                }
            )
        }
    }
}
