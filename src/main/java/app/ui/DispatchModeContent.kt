/*
 * Supplies a column's body as a composable lambda that opens a time picker for the view model's
 * current order type. Kind 0 hands the picker a DispatchAction built with 0, and any other kind
 * builds it with 3. All other picker arguments are the same in both branches.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.callcar.CallCarViewModel
import app.common.compose
import app.company.HomeViewModel
import app.ui.compose.OverlayState
import app.ui.dialog.TimePickerDialog

class DispatchModeContent(
    val kind: Int,
    val navigator: OverlayState,
    val viewModel: CallCarViewModel,
    val host: HomeViewModel
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, intValue: Int) {
        composer.compose(intValue) {
        when (kind) {
            0 -> {
                val orderType = viewModel.orderType.value
        // Rebuilt only when the navigator, view model or host changes, so the same action object
        // is kept across recompositions otherwise.
        val dispatchAction = remember(navigator, viewModel, host) {
            DispatchAction(0, navigator, viewModel, host)
        }
        TimePickerDialog.showTimePicker(2, orderType, null, dispatchAction)
            }
            else -> {
                val orderType = viewModel.orderType.value
                val dispatchAction = remember(navigator, viewModel, host) {
                    DispatchAction(3, navigator, viewModel, host)
                }
                TimePickerDialog.showTimePicker(2, orderType, null, dispatchAction)
            }
        }
        }
    }

    /**
     * Lets composable code call this with just the scope, passing the current composer and 0 for
     * the integer argument.
     */
    @Composable
    @JvmName("invokeInColumn")
    operator fun invoke(scope: ColumnScope) = invoke(scope, currentComposer, 0)
}
