package app.nav

import app.callcar.CallCarForScheduleState
import app.callcar.CallCarPriceState
import app.callcar.CallCarScheduleRequest
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.callcar.OrderLineFetcher
import app.common.PriceRule
import app.common.TransitionType
import app.ui.shift
import com.telletec.driver.data.PriceAllRulesBean
import kotlinx.coroutines.CoroutineScope

// The call-car screens' price rules (CallCarRequest kinds 3 and 4): the trip or shift they are asked for, the
// request launched, and its answer (CallbackLambda 6, 7) opening the rules page as the order detail's does.

val CallCarPriceState.schedule get() = priceAndAddressBean

fun ScheduleLaunchBlock(orderType: Int, lineId: Int, isSameCity: Boolean, viewModel: CallCarViewModel, onResult: (Any?) -> Unit, completion: Nothing?): suspend CoroutineScope.() -> Unit =
    { CallCarScheduleRequest(orderType, lineId, isSameCity, viewModel, onResult).execute() }

fun ShiftLaunchBlock(orderType: Int, lineId: Int, viewModel: ConfigViewModel, onResult: (Any?) -> Unit, completion: Nothing?): suspend CoroutineScope.() -> Unit =
    { OrderLineFetcher(orderType, lineId, viewModel, onResult)() }

fun CallbackLambda(state: CallCarPriceState, kind: Int): (Any?) -> Unit = { openPriceRule(it, state.schedule?.order_type) }

fun CallbackLambda(state: CallCarForScheduleState, kind: Int): (Any?) -> Unit = { openPriceRule(it, state.shift?.order_type) }

private fun openPriceRule(rules: Any?, orderType: Int?) {
    if (rules == null) return
    NavigationState.transitionType = TransitionType.SLIDE
    NavigationState.backStack.add(PriceRule(rules as PriceAllRulesBean, orderType ?: 0))
}
