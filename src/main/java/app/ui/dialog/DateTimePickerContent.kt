package app.ui.dialog

import app.common.ComposableFunction0
import androidx.compose.runtime.Composable
import java.time.LocalDateTime

/**
 * Restart lambda that calls the time picker again with the values captured on the first call.
 */
class DateTimePickerContent(
    val hour: Int,
    val minute: Int,
    val lastSelectedTime: LocalDateTime?,
    val onTimeSelected: (Int, String, Int, Int) -> Any?
) : ComposableFunction0() {
    @Composable
    override fun invoke() = TimePickerDialog(hour, minute, lastSelectedTime, onTimeSelected)
}
