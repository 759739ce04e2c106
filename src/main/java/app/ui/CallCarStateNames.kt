package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.lifecycle.viewModelScope
import app.account.AccountInfoHolder
import app.callcar.CallCarDispatchState
import app.callcar.CallCarForScheduleState
import app.callcar.CallCarPriceState
import app.callcar.CallCarUiState
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.callcar.OrderDetailViewModel
import app.common.compose
import app.company.HomeViewModel
import app.config.AppConfig
import app.ui.compose.OverlayState
import com.telletec.driver.data.ScheduleBean
import com.telletec.driver.data.Shift
import kotlinx.coroutines.launch

// The call-car screens' names for the view models' states, their fields and the rows' clicks.
val CallCarViewModel.orderState get() = uiState
val HomeViewModel.dispatchConfig get() = uiState
val CallCarPriceState.schedules get() = dataList
val CallCarPriceState.priceDataList get() = dataList
val CallCarPriceState.helpCallName get() = helpOtherCallCarPhone
val CallCarPriceState.remark get() = passengerNote
val CallCarPriceState.activityId get() = marketId
val CallCarPriceState.couponDeduction get() = selectedItemCouponPrice
val CallCarPriceState.activityDeduction get() = selectedItemDiscountPrice

/** The estimate's order_type: -20 metered, -10 fixed price. */
val CallCarUiState.priceType get() = shiftAndPriceBean?.order_type

// The company id and the service phone.
val AccountInfoHolder.f get() = AppConfig.store.get().companyId
val AccountInfoHolder.j get() = AppConfig.store.get().servicePhone

/** ItemRenderer's row clicks: a car type (DispatchAction kind 0) and a shift (kind 1). */
fun ColorSaverFactory(index: Int, viewModel: CallCarViewModel, homeViewModel: HomeViewModel, state: State<*>) = DispatchAction(index, viewModel, homeViewModel, state)
fun ColorSaverFactory(shift: Shift, viewModel: ConfigViewModel, index: Int, timeText: String) = DispatchAction(shift, viewModel, index, timeText, 1)

suspend fun CallCarViewModel.requestSchedule(params: MutableMap<String, Any?>, onComplete: (ScheduleBean?) -> Any?) =
    requestSchedule(LinkedHashMap(params), onComplete)

/** The passenger picker's confirm (ComposeLambda kind 0). */
fun DialogSubmitAction(overlay: OverlayState, viewModel: CallCarViewModel, homeViewModel: HomeViewModel, kind: Int): (Int, Int) -> Unit =
    ComposeLambda(overlay, viewModel, homeViewModel, kind).let { action -> { adults, children -> action(adults, children) } }

/** The order sheet's confirm: SubmitOrderLambda's submit. */
fun ScheduleActions(overlay: OverlayState, viewModel: ConfigViewModel, homeViewModel: HomeViewModel, context: Context) = SubmitOrderLambda(overlay, viewModel, homeViewModel, context)

/** The cancel reasons' close: the sheet closes and the order reloads. */
@Suppress("UNUSED_PARAMETER")
fun OrderItemAction(overlay: OverlayState, viewModel: OrderDetailViewModel, orderId: String, kind: Int): (Unit) -> Unit =
    { app.order.ui.OrderItemAction(overlay, viewModel, orderId) }

// The shift form's names in SubmitOrderLambda.
val CallCarForScheduleState.shift get() = selectedShiftData
val CallCarForScheduleState.seatCount get() = seatingCount
val CallCarForScheduleState.latestDepartTime get() = lastDepartTime
val CallCarForScheduleState.passengerNote get() = PassengerNote
val CallCarForScheduleState.couponId get() = coupon_id
val CallCarForScheduleState.couponDetails get() = coupon_id
val CallCarForScheduleState.marketId get() = market_id

/** Minutes the departure is moved ahead of the shift's time: the shift's start time range. */
val CallCarForScheduleState.earlyMinutes get() = startTimeRange

/** Creates the shift order in the view model's scope. */
fun submitOrder(viewModel: ConfigViewModel, params: LinkedHashMap<String, Any?>, onSuccess: (Any?) -> Any?) =
    viewModel.viewModelScope.launch { app.callcar.submitOrder(viewModel, params, onSuccess) }

/** ActionLambda kind 6: the created shift order's callback. */
@Suppress("UNUSED_PARAMETER")
fun ActionLambda(kind: Int, params: LinkedHashMap<String, Any?>, viewModel: ConfigViewModel) = SubmitOrderCallbackLambda(params, viewModel)

/** The order sheet (SectionContent kind 1) as the overlay's content. */
fun OrderSheetContent(overlay: OverlayState, viewModel: ConfigViewModel, homeViewModel: HomeViewModel, context: Context): (Composer, Int) -> Unit =
    { composer, changed -> composer.compose(changed) { Column { SectionContent(overlay, viewModel, homeViewModel, context)(this, currentComposer, 0) } } }

/** OverlayState.show with content in its compiled form (composableLambdaInstance). */
fun OverlayState.show(content: ComposableLambda) = show { content(currentComposer, 0) }

/** The passenger picker's counts: all seats and the children among them. */
fun CallCarDispatchState.copy(totalCount: Int, extraCount: Int) = copy(seatingCount = totalCount, childCount = extraCount)

/** After a change of the trip's options the fare is asked again ([submitCallCarRequest]). */
object CallCarActions {
    fun onSelectionChanged(viewModel: CallCarViewModel, homeViewModel: HomeViewModel, onResult: (ScheduleBean?) -> Any?) =
        submitCallCarRequest(viewModel, homeViewModel, onResult)
}
