package app.order.ui

import app.callcar.OrderDetailViewModel
import kotlinx.coroutines.delay

class OrderPollingCoroutine(
    private val viewModel: OrderDetailViewModel,
    private val orderId: String
) {
    // Reloads the order detail about every 5 seconds, counting the request time into the interval.
    suspend fun run() {
        // Never exits on its own; it stops only when the calling coroutine is cancelled during
        // delay.
        while (true) {
            val requestStartedAt = System.currentTimeMillis()
            viewModel.loadOrderDetail(orderId)
            val elapsed = System.currentTimeMillis() - requestStartedAt
            // A request taking 1200 ms leads to a 3800 ms wait. Over 5000 ms, the next request
            // starts immediately.
            delay(maxOf(5000L - elapsed, 0L))
        }
    }
}
