/*
 * Starts the market fetch for the given market id in the view model's scope, so the work is
 * cancelled when that view model is cleared.
 */
package app.order.ui

import androidx.lifecycle.viewModelScope
import app.coupon.UserDataViewModel
import app.coupon.MarketFetchCoroutine
import kotlinx.coroutines.launch

class MarketCouponLoader(
    private val viewModel: UserDataViewModel,
    private val marketId: String
) {
    fun load() {
        viewModel.viewModelScope.launch {
            MarketFetchCoroutine(marketId, viewModel)()
        }
    }
}
