package app.ui

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.callcar.CouponViewModel
import com.telletec.driver.data.WxPayConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The pay screen's load: the order and its WeChat pay parameters. */
fun CouponViewModel.getSelectCouponList(orderId: String) = OrderDetailLoader(this, orderId).load()

/** Sends the WeChat pay request; without pay parameters only a toast. */
fun CouponViewModel.payOrder(context: Context) {
    val config = couponInfo.value as WxPayConfig?
        ?: return Toast.makeText(context, "没有获取到微信支付参数", Toast.LENGTH_SHORT).show()
    viewModelScope.launch(block = WxPayTask(context, config))
}

enum class MainEventType { RefreshCouponList }

object FlowProvider {
    val mainEventFlow = MutableSharedFlow<Pair<MainEventType, Any?>>()
}
