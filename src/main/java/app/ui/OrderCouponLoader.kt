package app.ui

import androidx.lifecycle.viewModelScope
import app.callcar.CouponViewModel
import kotlinx.coroutines.launch

class OrderCouponLoader(
    private val viewModel: CouponViewModel,
    private val orderId: String
) {
    /**
     * Both loads run concurrently in the view model's scope, and neither waits for the other.
     */
    fun load() {
        viewModel.viewModelScope.launch(block = app.callcar.OrderDataLoader(viewModel, orderId))
        viewModel.viewModelScope.launch(block = app.callcar.CouponContentLoader(viewModel, orderId))
    }
}
