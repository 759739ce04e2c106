/*
 * Acts as a no-argument click callback whose behaviour is fixed at construction by mode. Mode 0
 * hides the overlay and checks the account from AppConfig and the order cached in ConfigViewModel.
 * It shows a toast and stops at the first failed check. Otherwise it builds a request map from
 * that cache and the addresses in HomeViewModel's UI state, and passes the map to submitOrder. Any
 * other mode opens the overlay with OrderSheetContent built from the same four objects.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.internal.composableLambdaInstance
import app.callcar.ConfigViewModel
import androidx.lifecycle.viewModelScope
import app.company.HomeViewModel
import app.ui.compose.OverlayState
import app.config.AppConfig
import app.util2.ToastHelper

class SubmitOrderLambda private constructor(
    val mode: Int,
    val sheetHost: OverlayState,
    val orderState: ConfigViewModel,
    val priceState: HomeViewModel,
    val context: Context,
) : () -> Unit {
    /**
     * Parameter order selects the mode: ConfigViewModel before HomeViewModel gives mode 0, and the
     * reversed order below gives mode 1, so swapping the two arguments changes the behaviour.
     */
    constructor(
        sheetHost: OverlayState,
        orderState: ConfigViewModel,
        priceState: HomeViewModel,
        context: Context,
    ) : this(0, sheetHost, orderState, priceState, context)

    constructor(
        sheetHost: OverlayState,
        priceState: HomeViewModel,
        orderState: ConfigViewModel,
        context: Context,
    ) : this(1, sheetHost, orderState, priceState, context)

    // Mode 0 validates and submits the order; any other mode shows the order sheet.
    override fun invoke() {
        when (mode) {
            0 -> {
                // The overlay is hidden before validation, so it stays hidden even when a check
                // below fails and returns.
                sheetHost.setVisible(false)
                val pc = orderState.lazyCache.value
                val hc = priceState.uiState.value
                val nc = AppConfig.account
                if (nc.g().h == false && nc.g().i >= 1) {
                    ToastHelper.showToast(context, "您还有${nc.g().i}个进行中的订单")
                    return
                }
                if (nc.g().g == "1") {
                    ToastHelper.showToast(context, "账户异常，请联系客服")
                    return
                }
                // A missing shift turns into time 0 here, which is always in the past, so a null
                // shift is rejected before any later check.
                if ((pc.shift?.shiftDatetime ?: 0L) < System.currentTimeMillis()) {
                    ToastHelper.showToast(context, "出发时间不能早于当前时间")
                    return
                }
                if ((pc.shift?.showPrice ?: 0.0) <= 0.0) {
                    ToastHelper.showToast(context, "暂无当前线路计价信息")
                    return
                }
                val seats = pc.seatCount ?: 0
                // A null seat count counts as 0; for example, 3 seats against totalSeats 2 is
                // rejected.
                if (seats > (pc.shift?.totalSeats ?: 0)) {
                    ToastHelper.showToast(context, "选中的座位数不能超过车次的座位数")
                    return
                }
                // An orderMaxSeats of 0 or less means there is no per-order cap; with a cap of 2,
                // choosing 3 seats is rejected.
                if ((pc.shift?.orderMaxSeats ?: 0) > 0 && seats > (pc.shift?.orderMaxSeats ?: 0)) {
                    ToastHelper.showToast(context, "特价活动只限选择${pc.shift?.orderMaxSeats}人乘车，请重新选择")
                    return
                }
                // A linked map keeps insertion order, so the optional coupon and market entries
                // below are appended after these. Missing coordinates fall back to an empty string
                // rather than a number. DepartTime moves the shift time earlier by earlyMinutes;
                // for example, 10 minutes subtracts 600000 ms.
                val submitMap = linkedMapOf<String, Any?>(
                    "startLng" to (hc.upCarAddressLatLng?.longitude ?: ""),
                    "startLat" to (hc.upCarAddressLatLng?.latitude ?: ""),
                    "endLng" to (hc.downCarAddressLatLng?.longitude ?: ""),
                    "endLat" to (hc.downCarAddressLatLng?.latitude ?: ""),
                    "startName" to (hc.upCarAddressName ?: ""),
                    "endName" to (hc.downCarAddressName ?: ""),
                    "seating_count" to (pc.seatCount ?: 0),
                    "child_count" to (pc.childCount ?: 0),
                    "DepartTime" to ((pc.shift?.shiftDatetime ?: 0L) - pc.earlyMinutes * 60000),
                    "LatestDepartTime" to (pc.latestDepartTime ?: 0L),
                    "is_chartered" to pc.isChartered,
                    "user_id" to (nc.g().b ?: ""),
                    "order_type" to (pc.shift?.order_type ?: 0),
                    "company_id" to (pc.shift?.company_id ?: 0),
                    "shift_no" to (pc.shift?.shiftNo ?: ""),
                    "line_id" to (pc.shift?.line_id ?: 0),
                    "end_city_id" to (pc.shift?.end_city_id ?: 0),
                    "start_city_id" to (pc.shift?.start_city_id ?: 0),
                    "city_id" to (pc.shift?.start_city_id ?: 0),
                    "start_city_name" to (pc.shift?.start_city_name ?: ""),
                    "end_city_name" to (pc.shift?.end_city_name ?: ""),
                    "rid" to (pc.shift?.rid ?: ""),
                    "PassengerNote" to (pc.passengerNote ?: ""),
                    "business_id" to 14,
                    "business_type_id" to 0,
                    "source" to 3,
                    "duration" to (pc.shift?.duration ?: 0),
                    "estimatedMileage" to (pc.shift?.mileage ?: 0),
                    "estimatePrice" to (pc.shift?.showPrice ?: 0.0),
                    "money" to (pc.shift?.showPrice ?: 0.0),
                    "original_amount" to (pc.shift?.shiftPrice ?: 0.0),
                )
                pc.couponId?.length
                // Coupon fields are sent only when couponDetails is non-empty; a missing
                // couponPrice is sent as an empty string.
                if (!(pc.couponDetails.isNullOrEmpty())) {
                    submitMap["discounts_money"] = pc.shift?.couponPrice ?: ""
                    submitMap["discounts_details"] = pc.couponDetails ?: ""
                }
                // Market fields are sent only when marketId is non-empty, independently of the
                // coupon fields.
                if (!(pc.marketId.isNullOrEmpty())) {
                    submitMap["market_reduce_money"] = pc.shift?.discountPrice ?: ""
                    submitMap["market_id"] = pc.marketId ?: ""
                }
                // Launches the order request in the view model's scope.
                submitOrder(orderState, submitMap, ActionLambda(6, submitMap, orderState))
            }
            else -> sheetHost.show(
                content = composableLambdaInstance(
                    -1163784444,
                    true,
                    OrderSheetContent(sheetHost, orderState, priceState, context),
                ),
            )
        }
    }

}
