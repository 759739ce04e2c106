package app.ui

import androidx.lifecycle.viewModelScope
import app.callcar.CouponViewModel
import kotlinx.coroutines.launch

class OrderDetailLoader(
    private val viewModel: CouponViewModel,
    private val orderId: String
) {
    /**
     * Order data and order info load concurrently in the view model's scope.
     */
    fun load() {
        viewModel.viewModelScope.launch(block = app.callcar.OrderDataLoader(viewModel, orderId))
        viewModel.viewModelScope.launch(block = app.callcar.OrderInfoLoader(viewModel, orderId))
    }
}
