/*
 * Starts two separate coroutines in the coupon view model's scope for one order id: one loads
 * order data and the other loads coupon content.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.callcar.CouponViewModel
import kotlinx.coroutines.launch

class OrderCouponLoader(
    private val viewModel: CouponViewModel,
    private val orderId: String
) {
    fun load() {
        viewModel.viewModelScope.launch { app.callcar.orderDataLoader(orderId, viewModel) }
        viewModel.viewModelScope.launch { app.callcar.couponContentLoader(orderId, viewModel) }
    }
}
