/*
 * Handles the four values a date-time picker reports (a day offset, a date label, an hour and a
 * minute) and turns them into a departure or arrival time on the shared call-car state. Each
 * branch hides the overlay, converts the picked time to epoch milliseconds and writes it through a
 * compare-and-set retry loop. Kind 0 and any unlisted kind store a departure time and then queue a
 * follow-up overlay. Kinds 1 and 2 store an arrival time and submit the request at once.
 */
package app.ui

import app.callcar.CallCarViewModel
import app.company.HomeViewModel
import app.nav.NavigationState
import app.screen.TransitionFactory
import app.ui.compose.OverlayState
import app.ui.dialog.TimePickerDialog
import java.time.LocalDateTime

/**
 * kind is fixed at construction and picks the branch on every call; the untyped four-argument
 * signature lets an instance serve as a plain function value.
 */
class DateTimeSelectionAction(
    val kind: Int,
    val controller: OverlayState,
    val state: CallCarViewModel,
    val callbacks: HomeViewModel,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                // The casts throw ClassCastException if the caller passes other types, and dateStr
                // is only logged and never affects the stored time.
                val selectedDateIndex = p1 as Int
                val dateStr = p2 as String
                val selectedHour = p3 as Int
                val selectedMinute = p4 as Int

                NavigationState.log("selectedDateTime selectedDateIndex: $selectedDateIndex  dateStr: $dateStr  selectedHour: $selectedHour  selectedMinute: $selectedMinute")
                controller.setVisible(false)
                val localDateTime = TimePickerDialog.dateTimeOf(selectedDateIndex, selectedHour, selectedMinute)
                // Adding 59,000 ms moves the stored instant 59 seconds later, so if the converted
                // time is 09:30:00 the stored value is 09:30:59.
                val departMillis = TimePickerDialog.toEpochMillis(localDateTime) + 59000
                // retry until the compare-and-set on the state wins
                while (true) {
                    // A failed compare-and-set means another writer replaced the value after it
                    // was read, so the loop rereads and copies again rather than overwriting that
                    // change.
                    val current = state.stateHolder.value
                    if (state.stateHolder.compareAndSet(current, current.copy(departTime = departMillis))) break
                }
                // The overlay gets a separate time built from the current clock: index 1, hour 14,
                // minute 5 gives tomorrow at 14:05 with seconds zeroed, while the sub-second part
                // keeps the clock's value.
                val time = LocalDateTime.now().plusDays(selectedDateIndex.toLong()).withHour(selectedHour).withMinute(selectedMinute).withSecond(0)
                // The last argument 0 is the only difference from the fallback branch.
                controller.show(false, false) { OverlayQueueManager(state, time, controller, callbacks, 0) }
                return Unit
            }
            1 -> {
                val selectedDateIndex = p1 as Int
                val dateStr = p2 as String
                val selectedHour = p3 as Int
                val selectedMinute = p4 as Int

                NavigationState.log("selectedDateTime selectedDateIndex: $selectedDateIndex  dateStr: $dateStr  selectedHour: $selectedHour  selectedMinute: $selectedMinute")
                controller.setVisible(false)
                val localDateTime = TimePickerDialog.dateTimeOf(selectedDateIndex, selectedHour, selectedMinute)
                // Kinds 1 and 2 run identical steps, with the same 59-second offset and retry loop
                // applied to the arrival time.
                val arriveMillis = TimePickerDialog.toEpochMillis(localDateTime) + 59000
                while (true) {
                    val current = state.stateHolder.value
                    if (state.stateHolder.compareAndSet(current, current.copy(arriveTime = arriveMillis))) break
                }
                // The request is submitted only after the write succeeds, so the state passed in
                // already carries the new arrival time.
                ScreenCallbacks.submitCallCarRequest(state, callbacks, TransitionFactory(9))
                return Unit
            }
            2 -> {
                val selectedDateIndex = p1 as Int
                val dateStr = p2 as String
                val selectedHour = p3 as Int
                val selectedMinute = p4 as Int

                NavigationState.log("selectedDateTime selectedDateIndex: $selectedDateIndex  dateStr: $dateStr  selectedHour: $selectedHour  selectedMinute: $selectedMinute")
                controller.setVisible(false)
                val localDateTime = TimePickerDialog.dateTimeOf(selectedDateIndex, selectedHour, selectedMinute)
                val arriveMillis = TimePickerDialog.toEpochMillis(localDateTime) + 59000
                while (true) {
                    val current = state.stateHolder.value
                    if (state.stateHolder.compareAndSet(current, current.copy(arriveTime = arriveMillis))) break
                }
                ScreenCallbacks.submitCallCarRequest(state, callbacks, TransitionFactory(9))
                return Unit
            }
            else -> {
                val selectedDateIndex = p1 as Int
                val dateStr = p2 as String
                val selectedHour = p3 as Int
                val selectedMinute = p4 as Int

                NavigationState.log("selectedDateTime selectedDateIndex: $selectedDateIndex  dateStr: $dateStr  selectedHour: $selectedHour  selectedMinute: $selectedMinute")
                controller.setVisible(false)
                val localDateTime = TimePickerDialog.dateTimeOf(selectedDateIndex, selectedHour, selectedMinute)
                val departMillis = TimePickerDialog.toEpochMillis(localDateTime) + 59000
                while (true) {
                    val current = state.stateHolder.value
                    if (state.stateHolder.compareAndSet(current, current.copy(departTime = departMillis))) break
                }
                val time = LocalDateTime.now().plusDays(selectedDateIndex.toLong()).withHour(selectedHour).withMinute(selectedMinute).withSecond(0)
                // Same as kind 0 except that the overlay receives 1.
                controller.show(false, false) { OverlayQueueManager(state, time, controller, callbacks, 1) }
                return Unit
            }
        }
    }
}
