/*
 * Builds the coroutine body that requests price rules and routes the reply. Codes 200, 0 and 203
 * clear the shown error and pass the data to onResult; codes 40304, 10008, 11111 and 40310 show
 * fixed messages; any other code passes null to onResult and then shows the error.
 */
package app.callcar

import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.common.UiEventSender
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The order detail's price rules (ActionDispatcher kind 14), asked and answered as CallCarScheduleRequest
 * asks them for the call-car screen, but for the order's own company.
 */
fun OrderSubmitCoroutine(
    orderType: Int,
    lineId: Any,
    isSameCity: Boolean,
    companyId: String,
    viewModel: OrderDetailViewModel,
    onResult: (Any?) -> Any,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    try {
        // isSameCity is sent as 1 or 0.
        val params = mapOf("order_type" to orderType, "line_id" to lineId, "isSameCity" to if (isSameCity) 1 else 0, "company_id" to companyId)
        // A loading event is sent before the request.
        UiEventSender.sendDefaultEvent()
        val response = viewModel.repository.apiService.getPriceRules(params)
        val body = response.body()
        when {
            !response.isSuccessful -> GlobalUiBus.showError(ApiError(response.code().toString(), "Error code: ${response.code()}"))
            body == null -> GlobalUiBus.showError(ApiError("10001", "Response body is null"))
            body.code in listOf("200", "0", "203") -> {
                GlobalUiBus.events.tryEmit(ErrorCleared)
                onResult(body.data)
            }
            // These three codes also call DefaultEmitCoroutine's emit after the message; onResult
            // is called neither here nor on HTTP failure, a null body or a thrown exception.
            body.code in listOf("40304", "10008", "11111") -> {
                GlobalUiBus.showError(ApiError(body.code ?: "10000", "登录已过期，请重新登录"))
                DefaultEmitCoroutine().emit()
            }
            body.code == "40310" -> GlobalUiBus.showError(ApiError(body.code ?: "10000", "设备时间不正确，请设置为网络时间"))
            else -> {
                onResult(null)
                // The message falls back from message to msg to a fixed text.
                GlobalUiBus.showError(ApiError(body.code ?: "10003", body.message ?: body.msg ?: "Response body return error"))
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown, so the coroutine still cancels instead of showing a network
        // error.
        throw e
    } catch (e: Exception) {
        GlobalUiBus.showError(ApiError("10002", "Network call failed: ${e.message}"))
    }
}
