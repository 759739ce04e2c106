/*
 * Claims a market coupon for the session user by calling recordMarket and turning each outcome
 * into a GlobalUiBus call instead of a return value. The bus is reset first. Then the response's
 * presence, its HTTP status and the body's own code decide between clearError with a toast,
 * emitError, or reportError. Callers learn the result only by watching the bus.
 */
package app.coupon

import android.util.Log
import app.common.GlobalUiBus
import app.config.AppConfig
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import kotlinx.coroutines.CancellationException
import app.util2.ToastHelper

/**
 * Every outcome except cancellation goes to GlobalUiBus instead of being thrown; any other
 * exception from the call is reported with code "10002".
 */
suspend fun claimCoupon(marketId: String, viewModel: UserDataViewModel) {
    val sessionUserId = AppConfig.session.current().userId ?: ""
    val request = mapOf(
        "marketId" to marketId,
        "userId" to sessionUserId
    )
    try {
        // Reset runs before the network call, so it has already happened even when the call then
        // throws.
        GlobalUiBus.reset()
        val result = viewModel.apiHolder.service.recordMarket(request)
        if (result == null) {
            GlobalUiBus.emitError(ApiError("10000", "Response is null"))
            return
        }

        val statusCode = result.code()
        val responseBody = result.body()

        // A 2xx status is not enough on its own, because the body carries its own code and a
        // successful HTTP response can still end in emitError.
        if (result.isSuccessful) {
            if (responseBody != null) {
                when (responseBody.code) {
                    "200", "0", "203" -> {
                        GlobalUiBus.clearError()
                        ToastHelper.show(viewModel.context, "领取成功")
                    }

                    "40304", "10008", "11111" -> {
                        GlobalUiBus.emitError(ApiError(responseBody.code ?: "10000", "登录已过期，请重新登录"))
                        // The error is emitted first, then a new DefaultEmitCoroutine is created
                        // and emit is called, so bus listeners receive the error before that emit
                        // runs.
                        DefaultEmitCoroutine().emit()
                    }

                    "40310" -> {
                        GlobalUiBus.emitError(ApiError(responseBody.code ?: "10000", "设备时间不正确，请设置为网络时间"))
                    }

                    else -> {
                        Log.d("TestRequestError", "body.code: ${responseBody.code} body: $responseBody")
                        // A null code also lands here and falls back to "10003", and the message
                        // falls back from message to msg to a fixed text; e.g. code null, message
                        // null, msg "busy" gives ApiError("10003", "busy").
                        GlobalUiBus.emitError(ApiError(responseBody.code ?: "10003", responseBody.message ?: responseBody.msg ?: "Response body return error"))
                    }
                }
            } else {
                GlobalUiBus.emitError(ApiError("10001", "Response body is null"))
            }
        } else {
            // Non-2xx statuses use the numeric status as the error code, e.g. 503 becomes
            // ApiError("503", "Error code: 503").
            when (statusCode) {
                401 -> GlobalUiBus.emitError(ApiError(statusCode.toString(), "Error code: $statusCode"))
                else -> GlobalUiBus.emitError(ApiError(statusCode.toString(), "Error code: $statusCode"))
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown ahead of the generic catch so coroutine cancellation keeps
        // propagating instead of being reported as "10002".
        throw e
    } catch (e: Exception) {
        GlobalUiBus.reportError("10002", "Network call failed: ${e.message}")
    }
}
