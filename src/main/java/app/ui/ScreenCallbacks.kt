/*
 * Renders the dispatch-mode "call a car now" screen in Compose and builds the schedule query
 * behind it. The screen collects order state from CallCarViewModel and dispatch config (addresses,
 * coupons, activities) from HomeViewModel with lifecycle-aware collection, so any emission from
 * either flow recomposes it. By default both view models come from hiltViewModel scoped to the
 * hosting ComponentActivity, so they are shared with other screens of that activity. Most taps
 * hand the view models to the sheet menu from LocalSheetMenu, whose overlay is drawn last by
 * OverlayHost. submitCallCarRequest reads both view models' current state plus the account store
 * into a request map and runs requestSchedule in the view model's scope, passing the result to its
 * callback.
 */
@file:JvmName("ImmediatelyCallCarForDispatchModeUi")

package app.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.callcar.CallCarViewModel
import app.company.HomeViewModel
import app.common.compose
import app.util2.Util
import app.account.AccountInfoHolder
import app.ui.compose.LocalSystemUiController
import app.ui.compose.OverlayHost
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import com.telletec.driver.data.ScheduleBean
import ui.basic.TopCenterAppBarWithBack
import com.telletec.driver.R
import java.math.BigDecimal
import kotlinx.coroutines.launch

/** Dispatch mode UI for immediate car calls. */
@Composable
fun ImmediatelyCallCarForDispatchModeUI(
    orderMode: String,
    flag: Boolean,
    callCarViewModel: CallCarViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    homeViewModel: HomeViewModel = hiltViewModel(LocalContext.current as ComponentActivity)
) {
    // The State object is kept as well as its delegated value, because the schedule list receives
    // the holder itself and reads its current value whenever it accesses it, instead of a snapshot
    // captured at this recomposition.
    val orderStateHolder = callCarViewModel.orderState.collectAsStateWithLifecycle()
    val orderState by orderStateHolder
    // Supplies the pickup and drop-off texts and the coupon and activity lists used to look up the
    // applied discount below.
    val dispatchConfig by homeViewModel.dispatchConfig.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The sheet menu opens the time, passenger, coupon, remark and refund-rule sheets; its overlay
    // is handed to DelayedUpdate and rendered by OverlayHost at the bottom of the outer Box.
    val sheetMenus = LocalSheetMenu.current
    val systemUiController = LocalSystemUiController.current

    // Keyed on Unit, so it runs once when the screen enters composition, is not restarted by
    // recompositions, and is cancelled when the screen leaves. It builds a DelayedUpdate from both
    // view models and the overlay and invokes it with this effect's CoroutineScope.
    LaunchedEffect(Unit) {
        DelayedUpdate(callCarViewModel, homeViewModel, sheetMenus.overlay)(this)
    }
    Box(Modifier.fillMaxSize().background(AppColors.background())) {
        Column {
            // Back goes through the activity's OnBackPressedDispatcher, so any registered back
            // callbacks get the event before the activity's default handling.
            TopCenterAppBarWithBack("立即叫车-调度模式", true, backgroundColor = AppColors.surface()) { (context as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
            Box(Modifier.fillMaxWidth().height(114.dp)) {
                Text(
                    "上门接送 准时安全",
                    Modifier.align(Alignment.Center),
                    style = TextStyle(color = Color(4292402400L), fontSize = 30.sp, fontWeight = FontWeight.W700)
                )
            }
            Column(
                Modifier.padding(start = 9.dp, end = 9.dp).fillMaxWidth()
                    .background(AppColors.surface(), RoundedCornerShape(4.dp)),
                verticalArrangement = Arrangement.Center
            ) {
                // Pickup row: region and address name from dispatchConfig, joined by one space.
                Row(
                    Modifier.padding(start = 9.dp, top = 9.dp).debouncedClickable { },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.size(8.dp).background(Color(4278888587L), RoundedCornerShape(8.dp)))
                    Spacer(Modifier.width(5.dp))
                    Text(
                        "${dispatchConfig.upCarRegion} ${dispatchConfig.upCarAddressName}",
                        style = TextStyle(color = AppColors.text(), fontSize = 14.sp, fontWeight = FontWeight.W400, lineHeight = 20.sp)
                    )
                    Image(
                        painterResource(R.drawable.pic_location_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        contentScale = ContentScale.FillBounds
                    )
                }
                // Drop-off row: the same layout as the pickup row, with the accent-colored dot and
                // the downCar fields.
                Row(
                    Modifier.padding(start = 9.dp, top = 9.dp).debouncedClickable { },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.size(8.dp).background(AppColors.accent(), RoundedCornerShape(8.dp)))
                    Spacer(Modifier.width(5.dp))
                    Text(
                        "${dispatchConfig.downCarRegion} ${dispatchConfig.downCarAddressName}",
                        style = TextStyle(color = AppColors.text(), fontSize = 14.sp, fontWeight = FontWeight.W400, lineHeight = 20.sp)
                    )
                    Image(
                        painterResource(R.drawable.pic_location_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        contentScale = ContentScale.FillBounds
                    )
                }
                Spacer(Modifier.height(9.dp))
            }
            // A primary-colored strip sits behind the card. The strip starts at 9dp and is 30dp
            // wide; the card starts at 13dp, so only a 4dp edge of the strip shows at the card's
            // left side, with matching top padding and 95dp height.
            Box(Modifier.fillMaxWidth()) {
                Box(
                    Modifier.padding(start = 9.dp, top = 9.dp, end = 9.dp).height(95.dp).width(30.dp)
                        .background(AppColors.primary(), RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp))
                )
                // An end x of Float.POSITIVE_INFINITY makes the linear gradient run horizontally
                // across the full drawn width.
                val cardBrush = Brush.linearGradient(
                    listOf(Color(4293654015L), Color(4294967295L)),
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, 0f)
                )
                Box(
                    Modifier.padding(start = 13.dp, top = 9.dp, end = 9.dp)
                        .background(cardBrush, RoundedCornerShape(4.dp, 4.dp, 4.dp, 4.dp))
                        .fillMaxWidth()
                        .height(95.dp)
                ) {
                    Column(Modifier.padding(start = 3.dp).fillMaxWidth()) {
                        // Tapping the time row opens the time picker with both view models, which
                        // can update the departTime fields shown here.
                        Row(
                            Modifier.padding(start = 9.dp, top = 12.dp)
                                .debouncedClickable { sheetMenus.showTimePicker(callCarViewModel, homeViewModel) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(painterResource(R.drawable.ic_call_start_time), contentDescription = null, modifier = Modifier.size(16.dp))
                            Spacer(Modifier.width(9.dp))
                            // A null departTime or lastDepartTime is replaced by 0L before
                            // formatting, so the text is always built and never throws on a
                            // missing time.
                            Text(
                                "${Util.formatDateTime(orderState.departTime ?: 0L)}-${Util.formatTime(orderState.lastDepartTime ?: 0L)}",
                                style = TextStyle(color = AppColors.primary(), fontSize = 16.sp, fontWeight = FontWeight.W600, lineHeight = 20.sp)
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                "出发",
                                style = TextStyle(color = AppColors.hint(), fontSize = 16.sp, fontWeight = FontWeight.W600, lineHeight = 20.sp)
                            )
                            Image(painterResource(2131558421), contentDescription = null, modifier = Modifier.size(16.dp))
                        }
                        // The passenger picker gets the orderState value as it was at this
                        // composition, not the State holder.
                        Row(
                            Modifier.padding(start = 9.dp, top = 26.dp)
                                .debouncedClickable { sheetMenus.showPassengerPicker(callCarViewModel, homeViewModel, orderState) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(painterResource(2131558477), contentDescription = null, modifier = Modifier.size(16.dp))
                            Spacer(Modifier.width(9.dp))
                            Text(
                                "${orderState.seatingCount ?: 0}人乘车",
                                style = TextStyle(color = AppColors.primary(), fontSize = 16.sp, fontWeight = FontWeight.W600, lineHeight = 20.sp)
                            )
                            Spacer(Modifier.width(4.dp))
                            // Adults are derived as seatingCount minus childCount, with null
                            // counted as 0. For example seatingCount 3 and childCount 1 give
                            // "3人乘车" followed by "(2成人/1儿童)".
                            Text(
                                "(${(orderState.seatingCount ?: 0) - (orderState.childCount ?: 0)}成人/${orderState.childCount ?: 0}儿童)",
                                style = TextStyle(color = AppColors.hint(), fontSize = 16.sp, fontWeight = FontWeight.W600, lineHeight = 20.sp)
                            )
                            Image(painterResource(2131558421), contentDescription = null, modifier = Modifier.size(16.dp))
                        }
                    }
                }
            }
            // Shown when an activity is chosen, or a coupon with some deduction is applied
            if (!orderState.activityId.isNullOrEmpty() ||
                (!orderState.couponId.isNullOrEmpty() &&
                    ((orderState.couponDeduction ?: 0.0) > 0.0 || (orderState.activityDeduction ?: 0.0) > 0.0))
            ) {
                // The discount banner is clickable as a whole and opens the coupon sheet. Its two
                // halves below have stricter conditions than the banner: each needs both its id
                // and a positive deduction of its own kind.
                val discountBrush = Brush.linearGradient(
                    listOf(Color(4294965749L), Color(4294962150L)),
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, 0f)
                )
                Box(
                    Modifier.padding(start = 9.dp, top = 9.dp, end = 9.dp).fillMaxWidth().height(42.dp)
                        .background(discountBrush, RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp))
                        .debouncedClickable { sheetMenus.showCoupons(callCarViewModel, homeViewModel, context) }
                ) {
                    Row(
                        Modifier.padding(start = 13.dp).fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The coupon half appears only when a coupon id is set and its own
                        // deduction is positive.
                        if (!orderState.couponId.isNullOrEmpty() && (orderState.couponDeduction ?: 0.0) > 0.0) {
                            // These three lookups search dispatchConfig.coupons by id, each on its
                            // own. If no coupon matches, amount and discount fall back to 0.0 and
                            // type falls back to 3, which sends the display into the amount
                            // branch.
                            val couponAmount = dispatchConfig.coupons
                                ?.firstOrNull { it.id == orderState.couponId }?.couponAmount ?: 0.0
                            val couponType = dispatchConfig.coupons
                                ?.firstOrNull { it.id == orderState.couponId }?.type ?: 3
                            val couponDiscount = dispatchConfig.coupons
                                ?.firstOrNull { it.id == orderState.couponId }?.discount ?: 0.0
                            Image(painterResource(2131558474), contentDescription = null, modifier = Modifier.size(24.dp))
                            Spacer(Modifier.width(4.dp))
                            Text(
                                "优惠券：",
                                style = TextStyle(color = Color(4284884244L), fontSize = 14.sp, lineHeight = 16.sp)
                            )
                            // couponDiscount is passed through its decimal string, then scaled by
                            // 10, so binary float digits do not show. stripTrailingZeros turns
                            // 0.8 → 8.0 into "8折". toPlainString keeps 1.0 → 10.0 as "10" instead
                            // of "1E+1".
                            if (couponType == 1) {
                                // Type 1 shows a discount rate. For a discount of 0.85 the string
                                // "0.85" becomes 8.50, stripTrailingZeros makes it 8.5, and the
                                // text reads "8.5折".
                                Text(
                                    BigDecimal(couponDiscount.toString()).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString() + "折",
                                    style = TextStyle(color = AppColors.accent(), fontSize = 14.sp, lineHeight = 16.sp)
                                )
                            } else {
                                // Any type other than 1 shows a fixed amount using
                                // Double.toString, so an amount of 5.0 prints as "-5.0元".
                                Text(
                                    "-${couponAmount}元",
                                    style = TextStyle(color = AppColors.accent(), fontSize = 14.sp, lineHeight = 16.sp)
                                )
                            }
                            Spacer(Modifier.width(13.dp))
                        }
                        // The activity half needs both an activityId and a positive
                        // activityDeduction. Its title falls back to an empty string when no
                        // activity in dispatchConfig matches, leaving the label with nothing after
                        // it.
                        if (!orderState.activityId.isNullOrEmpty() && (orderState.activityDeduction ?: 0.0) > 0.0) {
                            val title = dispatchConfig.activities
                                ?.firstOrNull { it.id == orderState.activityId }?.title ?: ""
                            Text(
                                "活动：",
                                style = TextStyle(color = Color(4284884244L), fontSize = 14.sp, lineHeight = 16.sp)
                            )
                            Text(
                                title,
                                style = TextStyle(color = AppColors.accent(), fontSize = 14.sp, lineHeight = 16.sp)
                            )
                        }
                        // The weighted spacer takes all leftover width, pushing the arrow to the
                        // banner's right edge whether one half, both halves or neither is shown.
                        Spacer(Modifier.weight(1f))
                        Image(painterResource(R.drawable.pic_location_arrow), contentDescription = null, modifier = Modifier.size(24.dp))
                        Spacer(Modifier.width(8.dp))
                    }
                }
            }
            // weight(1f) gives this section all the height left under the cards, so the list can
            // scroll while the action row and call button keep fixed heights.
            Column(
                Modifier.fillMaxWidth().padding(top = 9.dp).weight(1f).background(AppColors.surface())
            ) {
                // A non-empty schedules list shows the lazy list of schedules. A null or empty one
                // shows the empty-state image and a phone prompt instead.
                if (!orderState.schedules.isNullOrEmpty()) {
                    // The list content comes from UiLambda, built from both view models, the
                    // orderState holder and 0, and cast to a LazyListScope receiver lambda.
                    LazyColumn(Modifier.padding(start = 9.dp, top = 9.dp, end = 9.dp).fillMaxWidth().weight(1f),
                        content = UiLambda(callCarViewModel, homeViewModel, orderStateHolder, 0) as LazyListScope.() -> Unit)
                } else {
                    Box(Modifier.fillMaxWidth().weight(1f).background(AppColors.surface())) {
                        Column(
                            Modifier.fillMaxWidth().align(Alignment.Center),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(painterResource(2131558448), contentDescription = null, modifier = Modifier.size(213.dp, 142.dp))
                            Spacer(Modifier.height(30.dp))
                            val phoneText = buildAnnotatedString {
                                append("如需用车请致电 ")
                                withStyle(SpanStyle(color = AppColors.primary(), fontSize = 13.sp, fontWeight = FontWeight.W400)) {
                                    // Null in the store is shown as an empty string, so the prompt
                                    // text is always built.
                                    append(AccountInfoHolder.store.g().j ?: "")
                                }
                            }
                            Text(
                                phoneText,
                                Modifier.debouncedClickable {
                                    // The value is read from the store again at tap time, so the
                                    // dialed number follows the store's value at the moment of the
                                    // tap.
                                    val phone = AccountInfoHolder.store.g().j ?: ""
                                    // ACTION_DIAL opens the dialer with the number filled in but
                                    // does not place the call. With an empty value the URI is just
                                    // "tel:".
                                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                                },
                                style = TextStyle(color = AppColors.darkText(), fontSize = 13.sp, fontWeight = FontWeight.W400, lineHeight = 19.sp)
                            )
                        }
                    }
                }
                // The action row and call button share the list's condition, so they appear only
                // when there are schedules to book.
                if (!orderState.schedules.isNullOrEmpty()) {
                    Row(Modifier.padding(top = 13.dp).fillMaxWidth().height(26.dp)) {
                        // Three equal-weight buttons split the row width into thirds.
                        Row(
                            Modifier.weight(1f).debouncedClickable { systemUiController.showHelpCall(callCarViewModel) },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(painterResource(2131558413), contentDescription = null, modifier = Modifier.size(24.dp))
                            Spacer(Modifier.width(7.dp))
                            // A set helpCallName replaces the placeholder and switches to the
                            // darker text color; null or empty falls back to the hint-colored
                            // placeholder. The remark button follows the same rule.
                            Text(
                                if (!orderState.helpCallName.isNullOrEmpty()) orderState.helpCallName.toString() else "帮人叫车",
                                style = TextStyle(
                                    color = if (!orderState.helpCallName.isNullOrEmpty()) AppColors.darkText() else AppColors.hint(),
                                    fontSize = 13.sp,
                                    lineHeight = 16.sp
                                )
                            )
                        }
                        Row(
                            Modifier.weight(1f).debouncedClickable { sheetMenus.showRemark(callCarViewModel) },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(painterResource(2131558409), contentDescription = null, modifier = Modifier.size(24.dp))
                            Spacer(Modifier.width(7.dp))
                            Text(
                                if (!orderState.remark.isNullOrEmpty()) orderState.remark.toString() else "备注留言",
                                style = TextStyle(
                                    color = if (!orderState.remark.isNullOrEmpty()) AppColors.darkText() else AppColors.hint(),
                                    fontSize = 13.sp,
                                    lineHeight = 16.sp
                                )
                            )
                        }
                        Row(
                            Modifier.weight(1f).debouncedClickable { sheetMenus.showRefundRules(context, callCarViewModel) },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(painterResource(2131558454), contentDescription = null, modifier = Modifier.size(24.dp))
                            Spacer(Modifier.width(7.dp))
                            Text(
                                "退改规则",
                                style = TextStyle(color = AppColors.hint(), fontSize = 13.sp, lineHeight = 16.sp)
                            )
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    // The main button hands the context and HomeViewModel to callCarNow; the whole
                    // 48dp pill is the tap target.
                    Box(
                        Modifier.padding(horizontal = 22.dp).height(48.dp).fillMaxWidth()
                            .background(AppColors.primary(), RoundedCornerShape(21.dp))
                            .debouncedClickable { callCarViewModel.callCarNow(context, homeViewModel) }
                    ) {
                        Text(
                            "立即叫车",
                            Modifier.align(Alignment.Center),
                            style = TextStyle(color = AppColors.surface(), fontSize = 18.sp, fontWeight = FontWeight.W600, lineHeight = 19.sp)
                        )
                    }
                    Spacer(Modifier.height(20.dp))
                }
            }
        }
        // Placed after the Column inside the outer Box, so the overlay draws above the whole
        // screen.
        OverlayHost(sheetMenus.overlay)
    }
}

/** Builds the call car query from the current state and runs it in the view model's scope. */
fun submitCallCarRequest(
    callCarViewModel: CallCarViewModel,
    homeViewModel: HomeViewModel,
    onResult: (ScheduleBean?) -> Any?
) {
    // Both states are read once, so the payload is a snapshot of the moment of the call; changes
    // made after the call do not reach this request.
    val priceState = callCarViewModel.stateHolder.value
    val mainUiState = homeViewModel.uiState.value
    val store = AccountInfoHolder.store
    // Every value except the two false flags is turned into a String with toString, so a null
    // field is sent as the text "null" rather than being left out. mutableMapOf keeps insertion
    // order.
    val payload = mutableMapOf<String, Any?>(
        "companyId" to store.g().f.toString(),
        "startLng" to mainUiState.upCarAddressLatLng?.longitude.toString(),
        "startLat" to mainUiState.upCarAddressLatLng?.latitude.toString(),
        "endLng" to mainUiState.downCarAddressLatLng?.longitude.toString(),
        "endLat" to mainUiState.downCarAddressLatLng?.latitude.toString(),
        "start" to mainUiState.upCarAddressName.toString(),
        "end" to mainUiState.downCarAddressName.toString(),
        "seatingCount" to priceState.seatingCount.toString(),
        "childCount" to priceState.childCount.toString(),
        "queryShift" to false,
        "isCouponUsed" to false,
        "entryType" to "1",
        "userId" to store.g().b.toString(),
        "isChartered" to priceState.isChartered.toString()
    )
    // The time keys are added only when their value is non-null, so a missing time leaves the key
    // out entirely.
    priceState.departTime?.let { payload["departTime"] = it.toString() }
    priceState.lastDepartTime?.let { payload["lastDepartTime"] = it.toString() }
    // This key is added only for a non-empty userCouponId and is absent otherwise.
    if (callCarViewModel.userCouponId.value.length > 0) payload["userCouponId"] = callCarViewModel.userCouponId.value
    // Launched in viewModelScope, so the request outlives the screen's composition and is
    // cancelled only when the view model is cleared. onResult receives the ScheduleBean or null
    // from requestSchedule.
    callCarViewModel.viewModelScope.launch {
        callCarViewModel.requestSchedule(payload, onResult)
    }
}

/** The compiled form that ThemedComposable, its restart lambda, calls (see app.common.compose). */
fun DispatchModeContent(orderMode: String, isLineArea: Boolean, callCarViewModel: CallCarViewModel, homeViewModel: HomeViewModel,
    composer: androidx.compose.runtime.Composer, changed: Int) =
    composer.compose(changed) { ImmediatelyCallCarForDispatchModeUI(orderMode, isLineArea, callCarViewModel, homeViewModel) }
