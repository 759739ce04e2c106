package app.ui

import android.content.Context
import app.callcar.CouponViewModel
import app.text.ActionDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow

/** The pay screen's load: the order and its WeChat pay parameters. */
fun CouponViewModel.getSelectCouponList(orderId: String) = OrderDetailLoader(this, orderId).load()

/** Sends the WeChat pay request (ActionDispatcher kind 7); without pay parameters only a toast. */
fun CouponViewModel.payOrder(context: Context) {
    ActionDispatcher(7, this, context).invoke()
}

enum class MainEventType { RefreshCouponList }

object FlowProvider {
    val mainEventFlow = MutableSharedFlow<Pair<MainEventType, Any?>>()
}
