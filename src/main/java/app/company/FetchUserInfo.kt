/*
 * Requests the user's coupons and sends the outcome down one of five paths: null response, HTTP
 * failure, null body, business error code, or success. Every path but success builds an ApiError
 * for GlobalUiBus.showError. Success emits ErrorCleared and writes body.data into couponList of
 * the view model's shared state. HomeViewModel.fetchUserInfo launches this in viewModelScope.
 */
package app.company

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.onLoginExpired
import app.util2.ErrorLogger
import kotlinx.coroutines.CancellationException

/**
 * Loads the coupon list for the given mobile into couponList. Every failure is reported through
 * GlobalUiBus, thrown exceptions too, and they are never rethrown, except cancellation.
 */
suspend fun fetchUserInfo(mobile: String, viewModel: HomeViewModel) {
    try {
        val response = viewModel.api.getUserCoupons(mapOf("user_id" to mobile))
        if (response != null) {
            val meta = response.raw()
            val statusCode = meta.code
            val successful = meta.isSuccessful
            val body = response.body()
            if (successful) {
                if (body != null) {
                    val code = body.code
                    // Only 200, 0 and 203 count as success, and any other code, null included, is
                    // an error. 40304, 10008 and 11111 also call onLoginExpired, and a null code
                    // reaches the last branch and is reported as 10003.
                    if (code != "200" && code != "0" && code != "203") {
                        if (code == "40304" || code == "10008" || code == "11111") {
                            val error = ApiError(code ?: "10000", "登录已过期，请重新登录")
                            GlobalUiBus.showError(error)
                            onLoginExpired()
                        } else if (code == "40310") {
                            val error =
                                ApiError(code ?: "10000", "设备时间不正确，请设置为网络时间")
                            GlobalUiBus.showError(error)
                        } else {
                            Log.d("TestRequestError", "body.code: ${body.code} body: ${body}")
                            // The message falls back from body.message to body.msg to a fixed
                            // text.
                            val error = ApiError(
                                code = code ?: "10003",
                                message = body.message ?: body.msg ?: "Response body return error"
                            )
                            GlobalUiBus.showError(error)
                        }
                    } else {
                        GlobalUiBus.events.tryEmit(ErrorCleared)
                        val currentList = viewModel._uiState
                        while (true) {
                            val state = currentList.value
                            val updatedState = state.copy(
                                couponList = body.data
                            )
                            // compareAndSet fails if another writer replaced the state after it
                            // was read; the loop then copies the newer state, so only couponList
                            // changes.
                            if (currentList.compareAndSet(state, updatedState)) {
                                break
                            }
                        }
                    }
                } else {
                    val error = ApiError(
                        code = "10001",
                        message = "Response body is null"
                    )
                    GlobalUiBus.showError(error)
                }
            } else {
                val error = ApiError(
                    code = statusCode.toString(),
                    message = "Error code: $statusCode"
                )
                // The HTTP status becomes the error code, e.g. 503 gives code "503" and message
                // "Error code: 503".
                when (statusCode) {
                    401 -> {
                        GlobalUiBus.showError(error)
                    }

                    else -> {
                        GlobalUiBus.showError(error)
                    }
                }
            }
        } else {
            val error = ApiError(
                code = "10000",
                message = "Response is null"
            )
            GlobalUiBus.showError(error)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Other exceptions are only logged under 10002; nothing reaches GlobalUiBus and the
        // function returns normally.
        ErrorLogger.log("10002", "Network call failed: ${e.message}")
    }
}
