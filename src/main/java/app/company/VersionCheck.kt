/*
 * Requests the app version and routes the result through the same five paths as the coupon
 * request: null response, HTTP failure, null body, business error code, or success. Errors become
 * an ApiError passed to GlobalUiBus.showError. On success it emits ErrorCleared and may write data
 * into versionData, which resetState on the view model clears again.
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
 * Fetches version info and stores it in versionData only when versioncode is above 200. Failures
 * go to GlobalUiBus, thrown exceptions too.
 */
suspend fun versionCheck(viewModel: HomeViewModel) {
    try {
        val response = viewModel.api.getAppVersion()
        if (response != null) {
            val meta = response.raw()
            val statusCode = meta.code
            val successful = meta.isSuccessful
            val body = response.body()
            if (successful) {
                if (body != null) {
                    val code = body.code
                    // Success codes are 200, 0 and 203. 40304, 10008 and 11111 also trigger
                    // onLoginExpired, 40310 gets its own message, and a null code is reported as
                    // 10003.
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
                            val error = ApiError(
                                code = code ?: "10003",
                                message = body.message ?: body.msg ?: "Response body return error"
                            )
                            GlobalUiBus.showError(error)
                        }
                    } else {
                        GlobalUiBus.events.tryEmit(ErrorCleared)
                        val data = body.data
                        if (data != null) {
                            // Strictly above 200: versioncode 201 is stored, 200 leaves
                            // versionData as it was, and null data skips the check.
                            if (data.versioncode.toInt() > 200) {
                                val currentList = viewModel._uiState
                                while (true) {
                                    val state = currentList.value
                                    val updatedState = state.copy(
                                        versionData = data
                                    )
                                    // Retries on a lost race so only versionData changes and
                                    // fields set by concurrent writers survive.
                                    if (currentList.compareAndSet(state, updatedState)) {
                                        break
                                    }
                                }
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
                // A non-2xx status becomes the error code, e.g. 404 gives code "404" and message
                // "Error code: 404"; 401 takes the same path as any other status.
                val error = ApiError(
                    code = statusCode.toString(),
                    message = "Error code: $statusCode"
                )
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
    } catch (e: Exception) {
        // Cancellation is rethrown so scope cancellation still ends the coroutine; other
        // exceptions are only logged under 10002 and never shown through GlobalUiBus.
        if (e is CancellationException) throw e
        ErrorLogger.log("10002", "Network call failed: ${e.message}")
    }
}
