/*
 * Restores the day and hour pickers from a previously selected time and logs each step through
 * NavigationState. The day index counts whole days from the reference date. The hour index is the
 * selected hour's position in hourOptions.
 */
package app.ui.dialog

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.android.awaitFrame
import app.nav.NavigationState
import java.time.Duration
import java.time.LocalDateTime

class TimeSelectionCoroutine(
    private val selectedTime: LocalDateTime?,
    private val referenceTime: LocalDateTime,
    private val hourOptions: List<Int>,
    private val dayIndexState: MutableState<Int>,
    private val hourStateHolder: MutableState<Int>
) {
    suspend fun run() {
        var hour: Int
        val year: Int? = selectedTime?.year
        val monthValue: Int? = selectedTime?.monthValue
        val dayOfMonth: Int? = selectedTime?.dayOfMonth
        val hour2: Int? = selectedTime?.hour
        val minute: Int? = selectedTime?.minute
        NavigationState.log("lastSelectedTime 1 : " + year + "-" + monthValue + "-" + dayOfMonth + "-" + hour2 + "-" + minute)
        // The parts are logged before this check, so a null selection logs nulls and leaves both
        // states unchanged.
        if (selectedTime == null) {
            return
        }
        val atStartOfDay: LocalDateTime = referenceTime.toLocalDate().atStartOfDay()
        val atStartOfDay2: LocalDateTime = selectedTime.toLocalDate().atStartOfDay()
        val days: Long = Duration.between(atStartOfDay, atStartOfDay2).toDays()
        // Days are counted between start-of-day values, so the time of day doesn't matter. Two
        // days after the reference gives 2, a day before clamps to 0, and ten days after clamps to
        // 4.
        val selectedDateIndex: Int = days.toInt().coerceIn(0, 4)
        dayIndexState.value = selectedDateIndex
        val hourList2: List<Int> = hourOptions
        // The hour index is set one frame after the day index.
        awaitFrame()
        NavigationState.log("lastSelectedTime 2  hourList: " + hourList2)
        val hour3: Int = selectedTime.hour
        val indexOfHour: Int = hourList2.indexOf(hour3)
        // An hour not in the list selects the first option; with options 9, 10 and 11, hour 10
        // gives 1 and hour 8 gives 0.
        if (indexOfHour < 0) {
            hour = 0
        } else {
            hour = indexOfHour
        }
        hourStateHolder.value = hour
        NavigationState.log("lastSelectedTime 3  selectedDateIndex: " + dayIndexState.value + "   selectedHourIndex:" + hourStateHolder.value)
        return Unit
    }

}
