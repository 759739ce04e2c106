/*
 * Keeps the trips list in a StateFlow and drives it from intents. A load-more intent fetches the
 * page after the last loaded one, and any other intent reloads page 1. Each load ends by swapping
 * in a fresh State, and a cancel runs in its own coroutine.
 */
package app.coupon

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.GlobalUiBus
import app.config.AppConfig
import app.data.ApiHolder
import app.data.api.ApiError
import app.order.ui.OrderListIntent
import com.telletec.driver.data.OrderItemBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException

/** The trips list ("我的行程"): pages of the user's journeys, and cancelling an order with a reason. */
class OrderListViewModel(val apiHolder: ApiHolder, private val contactHolder: ApiHolder, val context: Context) : ViewModel() {
    data class State(
        val orderList: List<OrderItemBean> = emptyList(),
        val isEmpty: Boolean = false,
        val isRefreshing: Boolean = false,
        val isLoading: Boolean = false,
        val hasMore: Boolean = false,
        val isLoadingMore: Boolean = false
    )

    val state = MutableStateFlow(State())
    private var page = 1

    fun process(intent: OrderListIntent) {
        viewModelScope.launch { load(if (intent is OrderListIntent.LoadMoreOrders) page + 1 else 1) }
    }

    private suspend fun load(next: Int) {
        state.value = state.value.copy(isRefreshing = next == 1, isLoadingMore = next > 1)
        var list: List<OrderItemBean>? = null
        var pageSize = 10
        try {
            GlobalUiBus.reset()
            val body = contactHolder.userContactService.queryUserJourney(
                mapOf("user_id" to (AppConfig.instance.getUserInfo().userId ?: ""), "page" to next)).body()
            // Codes 200, 0 and 203 count as success. A null body matches none of them and is
            // reported with code 10001.
            if (body?.code in listOf("200", "0", "203")) {
                list = body?.data ?: emptyList()
                pageSize = body?.sum ?: pageSize
            } else {
                GlobalUiBus.showError(ApiError(body?.code ?: "10001", body?.message ?: body?.msg ?: "Response body is null"))
            }
        } catch (e: Exception) {
            // Cancellation is rethrown, so a cleared scope stops the load instead of being
            // reported as a network failure.
            if (e is CancellationException) throw e
            GlobalUiBus.reportError("10002", "Network call failed: ${e.message}")
        }
        // A failed load keeps the old list. Page 1 replaces the list and later pages append to it:
        // 10 items plus a page of 4 gives 14.
        val items = if (list == null) state.value.orderList else if (next == 1) list else state.value.orderList + list
        // The page counter advances only on success, so a failed load-more asks for the same page
        // next time.
        if (list != null) page = next
        // A fresh State clears both loading flags. hasMore needs a full page: 10 items against a
        // size of 10 allow more, 7 do not.
        state.value = State(items, items.isEmpty(), hasMore = list != null && list.size >= pageSize)
    }

    /** Sends the cancel with its reason; [onDone] runs when the server accepts it. */
    fun cancelAwaitTakeOrder(orderId: String, reason: String, onDone: () -> Unit) {
        viewModelScope.launch(block = ReasonedRequestCoroutine(orderId, reason, this, onDone))
    }
}
