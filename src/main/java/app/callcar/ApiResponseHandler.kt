/*
 * Sends the given parameter map through saveOrderLog and turns the outcome into UI bus events:
 * ErrorCleared on a success code, or an ApiError passed to GlobalUiBus.instance.showError for each
 * failure. ConfigViewModel.reportOrderLog builds one handler per call and invokes it, and nothing
 * is returned to that caller. Failures are split into a null response, a non-2xx HTTP status, a
 * null body and an app-level code in the body, and each gets its own error code.
 */
package app.callcar

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.util2.ErrorLogger
import kotlinx.coroutines.CancellationException

/**
 * params is passed unchanged to saveOrderLog; the handler keeps no other state.
 */
class ApiResponseHandler(
    private val viewModel: ConfigViewModel,
    private val params: LinkedHashMap<String, Any?>
) {

    suspend operator fun invoke() {
        try {
            val response = viewModel.api.apiService.saveOrderLog(params)
            // A null Response, as opposed to a thrown exception, is reported as "10000" and ends
            // the call without sending ErrorCleared.
            if (response == null) {
                GlobalUiBus.instance.showError(ApiError(code = "10000", message = "Response is null"))
                return
            }

            // Used only when the status is not successful, e.g. 401 gives code "401" with message
            // "Error code: 401".
            val httpCode = response.code()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // code 为 "200"、"0"、"203" 时视为成功，其他code都显示错误
                    if (body.code == "200" || body.code == "0" || body.code == "203") {
                        GlobalUiBus.events.tryEmit(ErrorCleared)
                    } else {
                        // 其他所有code都显示错误
                        if (body.code == "40304" || body.code == "10008" || body.code == "11111") {
                            // Codes "40304", "10008" and "11111" mean an expired login. The error
                            // is shown first, then DefaultEmitCoroutine is run to completion
                            // within this coroutine.
                            GlobalUiBus.instance.showError(
                                ApiError(
                                    code = body.code ?: "10000",
                                    message = "登录已过期，请重新登录"
                                )
                            )
                            DefaultEmitCoroutine().emit()
                        } else if (body.code == "40310") {
                            GlobalUiBus.instance.showError(
                                ApiError(
                                    code = body.code ?: "10000",
                                    message = "设备时间不正确，请设置为网络时间"
                                )
                            )
                        } else {
                            // Only this catch-all branch logs the raw body, under the tag
                            // TestRequestError.
                            Log.d("TestRequestError", "body.code: ${body.code} body: $body")

                            // body.code may be null here, giving "10003"; the message prefers
                            // body.message, then body.msg, then a fixed text, e.g. code "500" with
                            // only msg "busy" gives ApiError("500", "busy").
                            GlobalUiBus.instance.showError(
                                ApiError(
                                    code = body.code ?: "10003",
                                    message = body.message ?: body.msg ?: "Response body return error"
                                )
                            )
                        }
                    }
                } else {
                    // A 2xx response without a body is reported as "10001" and does not count as
                    // success.
                    GlobalUiBus.instance.showError(
                        ApiError(
                            code = "10001",
                            message = "Response body is null"
                        )
                    )
                }
            } else {
                val errorMessage = "Error code: $httpCode"
                GlobalUiBus.instance.showError(
                    ApiError(
                        code = httpCode.toString(),
                        message = errorMessage
                    )
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation reaches the caller; this catch must stay above the general
            // one, which would otherwise swallow it because CancellationException is an Exception.
            throw e
        } catch (e: Exception) {
            // Any other exception is logged and shown under "10002".
            ErrorLogger.i("10002", "Network call failed: ${e.message}")
        }
    }
}
