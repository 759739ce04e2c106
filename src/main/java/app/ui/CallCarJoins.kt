package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.State
import com.telletec.driver.data.Shift
import androidx.compose.runtime.currentComposer
import app.callcar.CallCarDispatchState
import app.callcar.CallCarForScheduleState
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.company.HomeViewModel
import app.ui.compose.OverlayState
import com.telletec.driver.data.ScheduleBean
import java.time.LocalDateTime

// The call-car screens' callbacks under the names and forms their callers use.

/** DispatchModeContent's time pick (kinds 0 and 3). */
fun DispatchAction(kind: Int, controller: OverlayState, state: CallCarViewModel, callbacks: HomeViewModel) =
    DateTimeSelectionAction(kind, controller, state, callbacks)

/** ScheduleModeContent's time pick. */
@Suppress("UNUSED_PARAMETER")
fun DefaultSelectionEffect(overlay: OverlayState, viewModel: ConfigViewModel, homeViewModel: HomeViewModel, kind: Int) =
    DateTimeSelectAction(overlay, viewModel, homeViewModel)

/** After the departure time, the picker of the latest departure (CallCarContent). */
@Composable
fun OverlayQueueManager(state: CallCarViewModel, time: LocalDateTime, controller: OverlayState, callbacks: HomeViewModel, kind: Int) =
    Column { CallCarContent(state, time, controller, callbacks, kind)(this, currentComposer, 0) }

typealias TimePickerCallback = DateTimeSelectionAction

/** The latest departure time, which the pickers call the arrival time. */
fun CallCarDispatchState.copy(arriveTime: Long) = copy(lastDepartTime = arriveTime)

/** The shift query's time window. */
fun CallCarForScheduleState.copy(startTime: Long, endTime: Long) = copy(departTime = startTime, lastDepartTime = endTime)

object ScreenCallbacks {
    fun submitCallCarRequest(callCarViewModel: CallCarViewModel, homeViewModel: HomeViewModel, onResult: (ScheduleBean?) -> Any?) =
        app.ui.submitCallCarRequest(callCarViewModel, homeViewModel, onResult)
}

/** A line area's fare: the departure-window picker (DispatchModeContent kind 1) in the overlay. */
@Composable
fun OverlayContent(kind: Int, overlay: OverlayState, state: CallCarViewModel, callbacks: HomeViewModel) =
    Column { DispatchModeContent(kind, overlay, state, callbacks)(this) }

/** Departure and its deadline (the latest departure). */
fun CallCarDispatchState.copy(departTime: Long, departDeadline: Long) = copy(departTime = departTime, lastDepartTime = departDeadline)

/** The schedule screen's coupon: the shift query again with the coupon ([submitShiftQuery]). */
fun applyCoupon(viewModel: ConfigViewModel, homeViewModel: HomeViewModel) = submitShiftQuery(viewModel, homeViewModel)

/** The lists' rows: a car type and a shift (ItemRenderer modes 0 and 1). */
@Composable
fun LazyItemScope.OverviewItem(index: Int, viewModel: CallCarViewModel, state: State<*>, homeViewModel: HomeViewModel) = ItemRenderer(viewModel, state, homeViewModel)(this, index)
@Composable
@Suppress("UNCHECKED_CAST")
fun LazyItemScope.ItemRenderer(index: Int, viewModel: ConfigViewModel, shifts: List<*>, state: State<*>) = ItemRenderer(shifts as List<Shift>, viewModel, state)(this, index)
