@file:JvmName("OrderDetailUI")

package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.callcar.OrderDetailViewModel
import app.nav.NavigationState
import app.ui.MultiActionLambda
import app.ui.RouteActionLambda
import app.ui.compose.OverlayHost
import app.ui.compose.OverlayState
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import com.telletec.driver.data.getOrderDesc
import ui.basic.TopCenterAppBarWithBack

/** The order's live status: polled every 5 s, with pay and cancel (rules first) while they apply. */
@Composable
fun OrderDetail(orderID: String, viewModel: OrderDetailViewModel = hiltViewModel()) {
    val overlay = remember { OverlayState() }
    LaunchedEffect(orderID) { LoadOrderCoroutine(viewModel, orderID).run() }
    LaunchedEffect(orderID) { OrderPollingCoroutine(viewModel, orderID).run() }
    val detail = viewModel.orderDetail.value
    Box(Modifier.fillMaxSize().background(AppColors.pageBackground)) {
        Column(Modifier.fillMaxSize()) {
            TopCenterAppBarWithBack("订单详情", true, onBack = { NavigationState.backStack.removeLastOrNull() })
            // The order's status as the trips list words it; then the coupon it earns (getCouponCompleteControl's content) when there is one.
            if (detail != null) Text(getOrderDesc(detail.status ?: 0, detail.pay_mode ?: 1, detail.pay_status ?: 0).statusStr, Modifier.padding(15.dp))
            if (viewModel.hasReturnCoupon.value) Text("本单订单完成后可获得一张${viewModel.returnCouponText.value}返程优惠券", Modifier.padding(horizontal = 15.dp))
            // The live count, in Home's trip card's words, while the view model's countdown runs.
            if (viewModel.countdownText.value.isNotEmpty()) Text("${viewModel.remainingSeconds.value} 秒后自动关闭订单", Modifier.padding(horizontal = 15.dp))
            if (detail != null) Text("实付 ${detail.actual_amount_money ?: 0.0} 元", Modifier.padding(15.dp))
            if (detail?.pay_mode == 2 && detail.pay_status == 0 && detail.status in listOf(1, 3, 4, 12, 17, 19)) {
                Text("去支付", Modifier.padding(15.dp).debouncedClickable(onClick = RouteActionLambda(orderID, 1)))
            }
            // A paid open order cancels too: its refund rules come first (computeRefund).
            if (viewModel.showCancel.value || detail?.pay_status == 1 && detail.status in listOf(1, 3, 4, 12, 17, 19)) {
                Text("取消订单", Modifier.padding(15.dp)
                    .debouncedClickable(onClick = MultiActionLambda(viewModel, viewModel.orderDetail, overlay, orderID)))
            }
        }
        OverlayHost(overlay)
    }
}
