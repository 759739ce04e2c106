/*
 * Submits a new order through the ConfigViewModel's API service and routes the server reply either
 * to the caller or to GlobalUiBus. It must run in a coroutine. The caller's onSuccess runs only
 * for a success code, with data that may be null. Every other path shows an ApiError using the
 * same code scheme as the order detail load: session-expiry codes also emit a default event, and
 * cancellation is rethrown rather than reported.
 */
package app.callcar

import android.util.Log
import app.common.GlobalUiBus
import app.common.UiEventSender
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import com.telletec.driver.data.CreateOrderResult
import kotlinx.coroutines.CancellationException

suspend fun submitOrder(
    viewModel: ConfigViewModel,
    params: Map<String, Any?>,
    onSuccess: (CreateOrderResult?) -> Any?
) {
    try {
        // A default UI event is sent before the request is made.
        UiEventSender.sendDefaultEvent()
        val baseResponse = viewModel.api.apiService.createOrder(params)
        if (baseResponse != null) {
            val httpCode = baseResponse.code()
            if (baseResponse.isSuccessful) {
                val body = baseResponse.body()
                if (body != null) {
                    when (body.code) {
                        "200", "0", "203" -> {
                            GlobalUiBus.clearError()
                            // The callback's return value is ignored.
                            onSuccess(body.data)
                        }

                        "40304", "10008", "11111" -> {
                            GlobalUiBus.showError(
                                ApiError(
                                    body.code ?: "10000",
                                    "登录已过期，请重新登录"
                                )
                            )
                            DefaultEmitCoroutine().emit()
                        }

                        "40310" -> {
                            GlobalUiBus.showError(
                                ApiError(
                                    body.code ?: "10000",
                                    "设备时间不正确，请设置为网络时间"
                                )
                            )
                        }

                        else -> {
                            Log.d("TestRequestError", "body.code: ${body.code} body: $body")
                            GlobalUiBus.showError(
                                ApiError(
                                    body.code ?: "10003",
                                    body.message ?: body.msg ?: "Response body return error"
                                )
                            )
                        }
                    }
                } else {
                    GlobalUiBus.showError(ApiError("10001", "Response body is null"))
                }
            } else {
                // Non-2xx replies use the HTTP status as the error code.
                GlobalUiBus.showError(ApiError(httpCode.toString(), "Error code: $httpCode"))
            }
        } else {
            GlobalUiBus.showError(ApiError("10000", "Response is null"))
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that a cancelled caller's coroutine ends rather than showing
        // a network error; other exceptions are reported as 10002 with their message.
        if (e is CancellationException) throw e
        GlobalUiBus.showError(ApiError("10002", "Network call failed: ${e.message}"))
    }
}
