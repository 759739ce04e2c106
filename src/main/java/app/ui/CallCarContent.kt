/*
 * Supplies the body of a column-scoped dialog that shows a time picker for a fixed time. Each
 * composition reads the order type from the view model, then reuses or rebuilds a
 * TimePickerCallback tied to the dialog handler and both view models, and passes both to
 * TimePickerDialog.showTimePicker. The kind field picks the callback variant: 0 builds variant 1,
 * and any other value builds variant 2. Apart from that and the trace key, the two branches are
 * the same.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.callcar.CallCarViewModel
import app.company.HomeViewModel
import app.ui.compose.DialogStateHandler
import app.ui.dialog.TimePickerDialog
import java.time.LocalDateTime

/**
 * Dialog content that shows the time picker for the given time; kind selects the callback variant.
 */
class CallCarContent(
        val viewModel: CallCarViewModel,
        val time: LocalDateTime,
        val onAction: DialogStateHandler,
        val dispatchState: HomeViewModel,
        val kind: Int
) : (ColumnScope, Composer, Int) -> Unit {
    /**
     * Compose calls this with the column scope, the active composer and the caller's change bits.
     * Neither branch reads the scope.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The body runs unless the masked change bits equal 16. For changed = 16, (16 and
                // 0x11) = 16, so the first argument is false; changed = 0 or 1 makes it true. When
                // the body is skipped, skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                                -973584980,
                                changed,
                                -1,
                                "com.telletec.driver.ui.compose.ImmediatelyCallCarForDispatchModeUI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImmediatelyCallCarForDispatchModeUI.kt:348)"
                        )
                    }
                    val orderType = viewModel.orderType.value.toInt()
                    // The non-short-circuit or runs all three change checks on every pass. This
                    // keeps each check in the same slot position on every composition.
                    val changedInCurrentPosition = composer.changed(onAction) or
                            composer.changedInstance(viewModel) or
                            composer.changedInstance(dispatchState)
                    var local = composer.rememberedValue()
                    // A new callback is built on first composition, while the slot still holds
                    // Composer.Empty, or when any of the three inputs changed. Otherwise the
                    // stored instance is reused, so the picker receives the same object.
                    if (changedInCurrentPosition || local === Composer.Empty) {
                        local = TimePickerCallback(1, onAction, viewModel, dispatchState)
                        composer.updateRememberedValue(local)
                    }
                    val action = local as TimePickerCallback
                    val d = TimePickerDialog
                    val i = 6
                    // orderType is read fresh on each pass, but the callback may be cached from an
                    // earlier one.
                    d.showTimePicker(3, orderType, time, action, composer, i, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                                -1442131664,
                                changed,
                                -1,
                                "com.telletec.driver.ui.compose.ImmediatelyCallCarForDispatchModeUI.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ImmediatelyCallCarForDispatchModeUI.kt:146)"
                        )
                    }
                    val orderType = viewModel.orderType.value.toInt()
                    val changedInCurrentPosition = composer.changed(onAction) or
                            composer.changedInstance(viewModel) or
                            composer.changedInstance(dispatchState)
                    var local = composer.rememberedValue()
                    if (changedInCurrentPosition || local === Composer.Empty) {
                        // This follows the same flow as kind 0, except that the callback is built
                        // as variant 2.
                        local = TimePickerCallback(2, onAction, viewModel, dispatchState)
                        composer.updateRememberedValue(local)
                    }
                    val action = local as TimePickerCallback
                    val d = TimePickerDialog
                    val i = 6
                    d.showTimePicker(3, orderType, time, action, composer, i, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
