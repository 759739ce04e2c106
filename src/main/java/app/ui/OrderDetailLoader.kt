/*
 * Starts two separate coroutines in the view model's scope for one order id, loading order data
 * and order info; neither waits for the other.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.callcar.CouponViewModel
import kotlinx.coroutines.launch

class OrderDetailLoader(
    private val viewModel: CouponViewModel,
    private val orderId: String
) {
    fun load() {
        viewModel.viewModelScope.launch { app.callcar.orderDataLoader(orderId, viewModel) }
        viewModel.viewModelScope.launch { app.callcar.orderInfoLoader(orderId, viewModel) }
    }
}
