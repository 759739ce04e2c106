/*
 * Runs one of several UI actions chosen by an integer kind, each reading its inputs from three
 * untyped slots that it casts to the types it expects. Callers build an ActionRunner with the
 * right kind and slot contents, then call it like a no-argument function, and every branch returns
 * Unit. Several kinds hand work to a view model by launching a coroutine in its viewModelScope, so
 * that work is tied to the view model's lifetime. Other kinds only show toasts, move the map
 * camera, open an overlay or forward values to a lambda. A slot holding the wrong type for its
 * kind fails with an exception only when invoke() runs, not at construction.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.os.Process
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.callcar.CallCarViewModel
import app.callcar.CancelRulesFetcher
import app.callcar.ConfigViewModel
import app.callcar.cancelRulesContinuation
import app.company.HomeViewModel
import app.company.MainUiState
import app.call.SettingsViewModel
import app.call.UpdateNicknameTask
import app.config.AppConfig
import app.region.GsonHolder
import app.ui.DispatchModeContent
import app.ui.ListResultHandler
import app.ui.requestLocationPermissions
import app.ui.ScheduleModeContent
import app.ui.SubmitOrderSuccessLambda
import app.ui.compose.OverlayState
import app.ui.contact.NavigationCallback
import app.util2.ToastHelper
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.telletec.driver.data.CompanySetActiveBeanItem
import com.telletec.driver.data.PriceBean
import com.telletec.driver.data.ScheduleBean
import kotlinx.coroutines.launch

// kind selects which action invoke() runs on the three arguments.
class ActionRunner(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : () -> Any? {

    // The flag is not read; this form only takes its arguments in another order.
    constructor(kind: Int, first: Any?, third: Any?, second: Any?, flag: Boolean) : this(first, second, third, kind)

    /**
     * Builds the nickname-saving action (kind 7): the view model goes to first, the text field
     * state to second and the context to third, which is where invoke() reads them.
     */
    constructor(nickname: MutableState<TextFieldValue>, context: Context, vm: SettingsViewModel) : this(vm, nickname, context, 7)

    /** Kind 13: a tap on the activity banner. */
    constructor(context: Context, imageClick: (Any?) -> Any?, list: List<CompanySetActiveBeanItem>) : this(list, imageClick, context, 13)

    /**
     * Each slot is cast only inside its own branch, so a runner is checked only against the types
     * of the kind it was built with.
     */
    override fun invoke(): Any? {
        when (this.kind) {
            // Back handling: while the list holds more than one entry the last one is removed;
            // with one entry or none left, two presses within 2000 ms end the app.
            0 -> {
                val mutableListOf = this.first as SnapshotStateList<Any?>
                if (mutableListOf.size > 1) {
                    mutableListOf.removeAt(mutableListOf.lastIndex)
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    val mutableLongState = this.second as MutableState<Long>
                    val elapsed = currentTimeMillis - mutableLongState.value
                    val context = this.third as Context
                    // Example: a press at 10000 ms stored 10000; a press at 11500 gives elapsed
                    // 1500, under 2000, so the app exits; a press at 12500 instead gives 2500,
                    // stores 12500 and shows the toast again.
                    if (elapsed < 2000L) {
                        (context as? Activity)?.finish()
                        // killProcess runs even when the context is not an Activity, so the
                        // process ends either way.
                        Process.killProcess(Process.myPid())
                    } else {
                        // Stores this press time so the next press measures from it, and shows a
                        // toast asking for a second press to exit.
                        mutableLongState.value = currentTimeMillis
                        ToastHelper.show(context, "再按一次退出应用")
                    }
                }
                return Unit
            }
            // Locate-me action: the camera moves only when fine location is granted and a location
            // fix exists; in both other cases permissions are requested again.
            1 -> {
                val permission = PermissionLists.getAccessFineLocationPermission()
                val activity = this.first as ComponentActivity
                if (XXPermissions.isGrantedPermission(activity, permission)) {
                    val uiState = this.third as State<MainUiState>
                    if (uiState.value.sdkLocationLatLng != null) {
                        val aMap = (this.second as MutableState<AMap?>).value
                        // A null map skips the move silently, and no permission request is made in
                        // that case.
                        if (aMap != null) {
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(uiState.value.sdkLocationLatLng, 18.0f))
                        }
                    } else {
                        requestLocationPermissions(activity, true)
                    }
                } else {
                    requestLocationPermissions(activity, true)
                }
                return Unit
            }
            // Fetches cancel rules in the view model's scope and reports to a ListResultHandler
            // built with 0; kind 6 does the same for ConfigViewModel with 1.
            2 -> {
                val context = this.third as Context
                val overlayState = this.second as OverlayState
                val callback = ListResultHandler(context, overlayState, 0)
                val vm = this.first as CallCarViewModel
                vm.viewModelScope.launch { cancelRulesContinuation(vm, callback) }
                return Unit
            }
            // Order submission: three guards run in order and each one ends the action with a
            // toast, so the request is sent only when none of them applies.
            3 -> {
                val vm = this.first as CallCarViewModel
                val dispatchState = vm.stateHolder.value
                val uiState = (this.second as HomeViewModel).uiState.value
                val store = AppConfig.store
                val context = this.third as Context
                // enabled must be exactly false; a null enabled skips this guard even with pending
                // orders. Example: enabled false with pendingCount 2 shows a toast naming 2
                // ongoing orders.
                if (store.accountInfo().enabled == false && store.accountInfo().pendingCount >= 1) {
                    ToastHelper.show(context, "您还有" + store.accountInfo().pendingCount + "个进行中的订单")
                } else if (store.accountInfo().g == "1") {
                    ToastHelper.show(context, "账户异常，请联系客服")
                } else {
                    // A missing depart time counts as 0, which is always earlier than now, so
                    // submission needs a departure time to be set.
                    val departTime: Long = (dispatchState.departTime ?: 0L)
                    if (departTime < System.currentTimeMillis()) {
                        ToastHelper.show(context, "出发时间不能早于当前时间")
                    } else {
                        val priceAndAddressBean: ScheduleBean? = dispatchState.priceAndAddressBean
                        val dataList = dispatchState.dataList
                        val selectedIndex = dispatchState.selectedIndex
                        // linkedMapOf keeps insertion order, so the parameters iterate in this
                        // order with later additions at the end. Missing coordinates and names
                        // become empty strings and missing numbers become 0; city_id repeats
                        // start_city_id, and business_id, business_type_id and source are fixed
                        // values.
                        val params = linkedMapOf<String, Any?>(
                            Pair("startLng", uiState.upCarAddressLatLng?.longitude ?: ""),
                            Pair("startLat", uiState.upCarAddressLatLng?.latitude ?: ""),
                            Pair("endLng", uiState.downCarAddressLatLng?.longitude ?: ""),
                            Pair("endLat", uiState.downCarAddressLatLng?.latitude ?: ""),
                            Pair("startName", uiState.upCarAddressName ?: ""),
                            Pair("endName", uiState.downCarAddressName ?: ""),
                            Pair("seating_count", dispatchState.seatingCount ?: 0),
                            Pair("child_count", dispatchState.childCount ?: 0),
                            Pair("DepartTime", dispatchState.departTime ?: 0L),
                            Pair("LatestDepartTime", dispatchState.lastDepartTime ?: 0L),
                            Pair("user_id", store.accountInfo().userId ?: ""),
                            Pair("order_type", priceAndAddressBean?.order_type ?: 0),
                            Pair("company_id", priceAndAddressBean?.company_id ?: 0),
                            Pair("line_id", priceAndAddressBean?.line_id ?: 0),
                            Pair("end_city_id", priceAndAddressBean?.end_city_id ?: 0),
                            Pair("start_city_id", priceAndAddressBean?.start_city_id ?: 0),
                            Pair("city_id", priceAndAddressBean?.start_city_id ?: 0),
                            Pair("start_city_name", priceAndAddressBean?.start_city_name ?: ""),
                            Pair("end_city_name", priceAndAddressBean?.end_city_name ?: ""),
                            Pair("rid", priceAndAddressBean?.rid ?: ""),
                            Pair("PassengerNote", dispatchState.passengerNote ?: ""),
                            Pair("business_id", 14),
                            Pair("business_type_id", 0),
                            Pair("source", 3),
                            Pair("is_chartered", dataList?.get(selectedIndex)?.is_chartered ?: 0),
                            Pair("duration", priceAndAddressBean?.duration ?: 0),
                            Pair("estimatedMileage", priceAndAddressBean?.mileage ?: 0)
                        )
                        val helpOtherCallCarPhone = dispatchState.helpOtherCallCarPhone
                        if (helpOtherCallCarPhone != null) {
                            helpOtherCallCarPhone.length
                        }
                        // Order type -20 prices from the schedule bean: its four fee parts go into
                        // totalPrice as JSON, and total_fee fills all three amount keys. Other
                        // types take finalPrice and initPrice from the selected list entry.
                        if (priceAndAddressBean != null && priceAndAddressBean.order_type == -20) {
                            params["totalPrice"] = GsonHolder.gson.toJson(PriceBean(priceAndAddressBean.long_mileage_fee ?: 0.0, priceAndAddressBean.mileage_fee ?: 0.0, priceAndAddressBean.starting_fee ?: 0.0, priceAndAddressBean.duration_fee ?: 0.0))
                            params["estimatePrice"] = priceAndAddressBean.total_fee ?: 0.0
                            params["money"] = priceAndAddressBean.total_fee ?: 0.0
                            params["original_amount"] = priceAndAddressBean.total_fee ?: 0.0
                        } else {
                            params["estimatePrice"] = dataList?.get(selectedIndex)?.finalPrice ?: 0.0
                            params["money"] = dataList?.get(selectedIndex)?.finalPrice ?: 0.0
                            params["original_amount"] = dataList?.get(selectedIndex)?.initPrice ?: 0.0
                        }
                        // A coupon is recorded only when its price is above 0 and a coupon id is
                        // present; for example couponPrice 5 with couponId "c1" adds 5.0 and "c1",
                        // while 5 with an empty id adds nothing.
                        val couponPrice = (dataList?.get(selectedIndex)?.couponPrice?.toDouble() ?: 0.0)
                        if (couponPrice > 0.0) {
                            val couponId = dispatchState.couponId
                            if (!couponId.isNullOrEmpty()) {
                                params["discounts_money"] = couponPrice
                                params["discounts_details"] = couponId
                            }
                        }
                        // The market discount follows the same rule, pairing a positive
                        // discountPrice with a non-empty marketId.
                        val d = (dataList?.get(selectedIndex)?.discountPrice?.toDouble() ?: 0.0)
                        if (d > 0.0) {
                            val marketId = dispatchState.marketId
                            if (!marketId.isNullOrEmpty()) {
                                params["market_reduce_money"] = d
                                params["market_id"] = marketId
                            }
                        }
                        // The success callback holds the same map instance that callCarNow
                        // receives, together with the view model.
                        val callback = SubmitOrderSuccessLambda(params, vm)
                        vm.viewModelScope.launch { vm.callCarNow(params, callback) }
                    }
                }
                return Unit
            }
            // Slots hold the overlay, the CallCarViewModel and the HomeViewModel; the content
            // lambda is invoked with the Column's scope as its receiver.
            4 -> {
                val vm = this.second as CallCarViewModel
                val homeViewModel = this.third as HomeViewModel
                val overlayState = this.first as OverlayState
                // The dispatch and schedule overlays differ only in their content.
                overlayState.show { Column { DispatchModeContent(0, overlayState, vm, homeViewModel)(this) } }
                return Unit
            }
            // Same as kind 4, but with ConfigViewModel and ScheduleModeContent, whose integer
            // argument comes last rather than first.
            5 -> {
                val vm = this.second as ConfigViewModel
                val homeViewModel = this.third as HomeViewModel
                val overlayState = this.first as OverlayState
                overlayState.show { Column { ScheduleModeContent(overlayState, vm, homeViewModel, 0)(this) } }
                return Unit
            }
            6 -> {
                val context = this.third as Context
                val overlayState = this.second as OverlayState
                val callback = ListResultHandler(context, overlayState, 1)
                val vm = this.first as ConfigViewModel
                // CancelRulesFetcher is built and then called as a function inside the coroutine.
                vm.viewModelScope.launch { CancelRulesFetcher(vm, callback)() }
                return Unit
            }
            7 -> {
                val mutableState = this.second as MutableState<TextFieldValue>
                // Only empty text stops with a toast asking for a nickname; text made of spaces is
                // not empty and is submitted.
                if (mutableState.value.text.length == 0) {
                    ToastHelper.show(this.third as Context, "请先输入昵称")
                } else {
                    // A missing user id is sent as an empty string.
                    val userId = AppConfig.store.accountInfo().userId ?: ""
                    val text = mutableState.value.text
                    val callback = NavigationCallback(9)
                    val vm = this.first as SettingsViewModel
                    vm.viewModelScope.launch { UpdateNicknameTask(userId, text, vm, callback).execute() }
                }
                return Unit
            }
            // The list must be non-empty, as only its first item is read. canApplyType 1 and 2
            // show not-started and ended toasts; any other value opens the item through the click
            // lambda, and only when isOpenDetail is true.
            13 -> {
                val items = this.first as List<CompanySetActiveBeanItem>
                val canApplyType = items[0].canApplyType
                val context = this.third as Context
                if (canApplyType == 1) {
                    ToastHelper.show(context, "活动未开始")
                } else if (items[0].canApplyType == 2) {
                    ToastHelper.show(context, "活动已结束")
                } else if (items[0].isOpenDetail) {
                    val item = items[0]
                    (this.second as (Any?) -> Any?).invoke(item)
                }
                return Unit
            }
            14 -> {
                // Passes the two int states' current values, in slot order, to the two-argument
                // lambda in first; for example states holding 3 and 7 call it with (3, 7).
                val firstValue: Int = (this.second as MutableIntState).intValue
                val secondValue: Int = (this.third as MutableIntState).intValue
                (this.first as (Any?, Any?) -> Any?).invoke(firstValue, secondValue)
                return Unit
            }
            15 -> {
                // Looks up the item at the state's current index and passes it to the lambda, so
                // the index must be within the list.
                val index = (this.third as State<Int>).value
                val item = (this.second as List<*>)[index]
                (this.first as (Any?) -> Any?).invoke(item)
                return Unit
            }
            // kinds 8 to 12 and above 15: Compose, lifecycle and okhttp internals, not used by the app
            else -> return Unit
        }
    }
}
