/*
 * Shows the shift-mode call screen and starts its shift query. The composable reads
 * ConfigViewModel's state flow for pooling or charter, time, seats, shifts, helper phone and note,
 * and HomeViewModel's state for the addresses, and hands each row's click to an action built from
 * these view models and an overlay it owns. On entry it calls submitShiftQuery, which builds the
 * request from the view models' current values, writes the returned shifts into ConfigViewModel's
 * lazyCache with any chosen shift cleared, and then sets the loading flag false.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.company.HomeViewModel
import app.config.AppConfig
import app.core.ActionRunner
import app.data.api.ApiError
import app.text.ActionDispatcher
import app.ui.compose.OverlayHost
import app.ui.compose.OverlayState
import app.ui.compose.LocalSystemUiController
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import app.util2.formatDateTime
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.basic.TopCenterAppBarWithBack
import kotlinx.coroutines.CancellationException

/** Shift mode UI for immediate car calls: pooling or charter, a departure time and the passengers, a shift of the line, then the order sheet. */
@Composable
fun ImmediatelyCallCarForScheduleModeUI(
    orderMode: String,
    isLineArea: Boolean,
    configViewModel: ConfigViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    homeViewModel: HomeViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    callCarViewModel: CallCarViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // Kept as a State, not only delegated, because ActionHandler and UiLambda take the State
    // itself.
    val uiState = configViewModel.stateFlow.collectAsStateWithLifecycle()
    val state by uiState
    val mainState by homeViewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Remembered so the overlay and what it shows survive recomposition; OverlayHost at the end of
    // the Box draws it.
    val overlay = remember { OverlayState() }
    val dialogState = LocalSystemUiController.current
    // Keyed on Unit, the query runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { submitShiftQuery(configViewModel, homeViewModel) }
    val style = TextStyle(color = AppColors.text(), fontSize = 14.sp, lineHeight = 20.sp)
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().background(AppColors.background())) {
            // The back arrow goes through the activity's back dispatcher, so LocalContext must be
            // a ComponentActivity, as the default view models also require.
            TopCenterAppBarWithBack("立即叫车-班次模式", true, color = AppColors.surface()) { (context as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
            Text("${mainState.upCarAddressName} → ${mainState.downCarAddressName}", Modifier.padding(9.dp), style = style)
            Row(Modifier.padding(9.dp).fillMaxWidth()) {
                // The index is both the kind handed to ResetAction and the value isChartered is
                // compared with: index 0 is highlighted when isChartered is 0, index 1 when it is
                // 1.
                listOf("拼车", "包车").forEachIndexed { kind, label ->
                    Text(
                        label,
                        Modifier.weight(1f).debouncedClickable(onClick = remember(configViewModel, homeViewModel) { ResetAction(configViewModel, homeViewModel, kind) }),
                        style = style.copy(color = if (state.isChartered == kind) AppColors.primary() else AppColors.hint(), fontWeight = FontWeight.W600)
                    )
                }
            }
            val rowStyle = style.copy(color = AppColors.primary(), fontSize = 16.sp, fontWeight = FontWeight.W600)
            // With no departure chosen yet the row shows the current time, formatted again at each
            // recomposition; nothing is stored.
            val startDateTime = formatDateTime(state.departTime ?: System.currentTimeMillis())
            Row(Modifier.padding(9.dp)) {
                Text("$startDateTime 出发  ", Modifier.debouncedClickable(onClick = remember(overlay, configViewModel, homeViewModel) { ActionRunner(overlay, configViewModel, homeViewModel, 5) }), style = rowStyle)
                // startDateTime is a remember key, so the passenger action is rebuilt whenever the
                // shown time changes; a null seat count shows 0.
                Text("${state.seatingCount ?: 0}人乘车", Modifier.debouncedClickable(onClick = remember(overlay, configViewModel, startDateTime, callCarViewModel, homeViewModel) { ActionHandler(0, startDateTime, overlay, configViewModel, callCarViewModel, homeViewModel, uiState) }), style = rowStyle)
            }
            // A null list gives no rows, and entries that are not Shift are dropped.
            val shifts = state.shiftList.orEmpty().filterIsInstance<com.telletec.driver.data.Shift>()
            // weight(1f) gives the list only the height left by the rows around it, keeping the
            // bottom rows and the button on screen.
            LazyColumn(Modifier.padding(horizontal = 9.dp).fillMaxWidth().weight(1f), content = UiLambda(shifts, configViewModel, uiState, 3) as LazyListScope.() -> Unit)
            Row(Modifier.padding(top = 13.dp).fillMaxWidth().height(26.dp)) {
                Text(state.helpOtherCallCarPhone ?: "帮人叫车", Modifier.weight(1f).debouncedClickable(onClick = remember(dialogState, configViewModel) { ActionDispatcher(3, dialogState, configViewModel) }), style = style)
                Text(state.passengerNote ?: "备注留言", Modifier.weight(1f).debouncedClickable(onClick = remember(overlay, configViewModel) { ActionDispatcher(4, overlay, configViewModel) }), style = style)
                // Not remembered, so this click lambda and its UiLambda are built anew on every
                // recomposition.
                Text("优惠券", Modifier.weight(1f).debouncedClickable { overlay.showCoupons(homeViewModel, context, UiLambda(configViewModel, homeViewModel, overlay)) }, style = style)
                Text("退改规则", Modifier.weight(1f).debouncedClickable(onClick = remember(configViewModel, overlay, context) { ActionRunner(configViewModel, overlay, context, 6) }), style = style)
            }
            Box(
                Modifier.padding(22.dp).height(48.dp).fillMaxWidth().background(AppColors.primary(), RoundedCornerShape(21.dp))
                    .debouncedClickable(onClick = remember(overlay, homeViewModel, configViewModel, context) { SubmitOrderLambda(overlay, homeViewModel, configViewModel, context) })
            ) {
                Text("立即叫车", Modifier.align(Alignment.Center), style = style.copy(color = AppColors.surface(), fontSize = 18.sp, fontWeight = FontWeight.W600))
            }
        }
        // Last in the Box, so it is drawn above the whole Column.
        OverlayHost(overlay)
    }
}

/** Queries the line's shifts (getCouponEstimatedFee with queryShift) for the current addresses, time and seats. */
fun submitShiftQuery(configViewModel: ConfigViewModel, homeViewModel: HomeViewModel) {
    // Both states are read once, at the call; changes after this line are not in the request.
    val state = configViewModel.lazyCache.value
    val mainState = homeViewModel.uiState.value
    // With no pick-up or drop-off point the coordinates become the text null, since ?. yields null
    // and toString turns it into text.
    val params = mutableMapOf<String, Any?>(
        "companyId" to AppConfig.store.get().companyId.toString(),
        "startLng" to mainState.upCarAddressLatLng?.longitude.toString(),
        "startLat" to mainState.upCarAddressLatLng?.latitude.toString(),
        "endLng" to mainState.downCarAddressLatLng?.longitude.toString(),
        "endLat" to mainState.downCarAddressLatLng?.latitude.toString(),
        "start" to mainState.upCarAddressName.toString(),
        "end" to mainState.downCarAddressName.toString(),
        "seatingCount" to state.seatingCount.toString(),
        "childCount" to state.childCount.toString(),
        "queryShift" to true,
        "isCouponUsed" to false,
        "entryType" to "1",
        "userId" to AppConfig.store.g().userId.toString(),
        "isChartered" to state.isChartered.toString()
    )
    // The two times are added only when set, so an unset time is left out rather than sent as
    // text.
    state.departTime?.let { params["departTime"] = it.toString() }
    state.lastDepartTime?.let { params["lastDepartTime"] = it.toString() }
    // The coupon id is whatever keyword holds, sent only when it is not empty.
    if (configViewModel.keyword.value.isNotEmpty()) params["userCouponId"] = configViewModel.keyword.value
    // Launched in the view model's scope, so the query keeps running if the screen leaves
    // composition.
    configViewModel.viewModelScope.launch {
        try {
            val response = configViewModel.api.apiService.getCouponEstimatedFee(params)
            val body = response.body()
            // Checks run in order: HTTP status, then a missing body, then the body's code, and
            // only codes 200, 0 and 203 reach the update; for example a body with code 500, no
            // message and msg set shows an error with code 500 and the msg text.
            when {
                !response.isSuccessful -> GlobalUiBus.showError(ApiError(response.code().toString(), "Error code: ${response.code()}"))
                body == null -> GlobalUiBus.showError(ApiError("10001", "Response body is null"))
                body.code !in listOf("200", "0", "203") -> GlobalUiBus.showError(ApiError(body.code ?: "10003", body.message ?: body.msg ?: "Response body return error"))
                else -> {
                    // The shown error is cleared before the new data lands.
                    GlobalUiBus.events.send(ErrorCleared)
                    val data = body.data
                    // A null data sets the company id to 0 and, below, the shift list to null.
                    configViewModel.companyIdState.value = data?.company_id ?: 0
                    configViewModel.lazyCache.update {
                        // The previous selection is dropped, index -1 and no shift, since it
                        // pointed into the old list.
                        it.copy(shiftAndPriceBean = data, shiftList = data?.shifts, selectedShiftIndex = -1, selectedShiftData = null)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so it is not shown as a network error; it also skips the
            // loading reset below.
            if (e is CancellationException) throw e
            GlobalUiBus.showError(ApiError("10002", "Network call failed: ${e.message}"))
        }
        // Reached after a failed status, body or code as well as after success or a caught
        // exception, so the loading flag clears in each of those cases.
        configViewModel.loadingState.value = false
    }
}
