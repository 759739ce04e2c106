/*
 * Launches a coupon fetch for one order in the view model's scope; run returns without waiting for
 * the fetch.
 */
package app.order.ui

import androidx.lifecycle.viewModelScope
import app.callcar.OrderDetailViewModel
import kotlinx.coroutines.launch

class LoadOrderCoroutine(
    private val viewModel: OrderDetailViewModel,
    private val orderId: String
) {
    suspend fun run() {
        viewModel.viewModelScope.launch {
            viewModel.fetchCoupon(orderId)
        }
    }
}
