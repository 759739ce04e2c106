/*
 * Requests price rules for one order type and line under the view model's current company and
 * passes the response data to onResult. The two ids come from the constructor, and company_id is
 * read from companyIdState when invoke runs. Response handling follows the other callcar requests,
 * with one difference: a catch-all body error calls onResult(null) before showing the error. The
 * expired-login, device-time, null-body, HTTP-error, null-response and exception cases never call
 * onResult.
 */
package app.callcar

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.common.UiEventSender
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.util2.ErrorLogger
import kotlinx.coroutines.CancellationException

/**
 * orderType and lineId are fixed per instance, so each order type and line pair needs its own
 * fetcher.
 */
class OrderLineFetcher(
    private val orderType: Int,
    private val lineId: Int,
    private val viewModel: ConfigViewModel,
    private val onResult: (Any?) -> Unit
) {

    suspend operator fun invoke() {
        try {
            val params = mapOf(
                "order_type" to orderType,
                "line_id" to lineId,
                "company_id" to viewModel.companyIdState.value
            )
            // Sent before the request, so it also happens when the request fails.
            UiEventSender.sendDefaultEvent()
            val response = viewModel.api.apiService.getPriceRules(params)


            // A null Response shows "10000" and returns without calling onResult.
            if (response == null) {
                GlobalUiBus.instance.showError(ApiError(code = "10000", message = "Response is null"))
                return
            }

            val httpCode = response.code()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // code 为 "200"、"0"、"203" 时视为成功，其他code都显示错误
                    if (body.code == "200" || body.code == "0" || body.code == "203") {
                        GlobalUiBus.events.tryEmit(ErrorCleared)
                        // body.data is passed on untyped, so the callback has to cast it itself.
                        onResult.invoke(body.data)
                    } else {
                        // 其他所有code都显示错误
                        if (body.code == "40304" || body.code == "10008" || body.code == "11111") {
                            // body.code is one of the three matched values here, so the error
                            // carries that code along with the fixed expired-login text.
                            GlobalUiBus.instance.showError(
                                ApiError(
                                    code = body.code ?: "10000",
                                    message = "登录已过期，请重新登录"
                                )
                            )
                            // emit() suspends this coroutine until DefaultEmitCoroutine finishes,
                            // so invoke returns only after that.
                            DefaultEmitCoroutine().emit()
                        } else if (body.code == "40310") {
                            GlobalUiBus.instance.showError(
                                ApiError(
                                    code = body.code ?: "10000",
                                    message = "设备时间不正确，请设置为网络时间"
                                )
                            )
                        } else {
                            // onResult sees null before the error is logged and shown, which is
                            // the only failure path that reaches the callback.
                            onResult.invoke(null)

                            Log.d("TestRequestError", "body.code: ${body.code} body: $body")

                            // A null body.code gives "10003"; the message falls back from
                            // body.message to body.msg to a fixed text.
                            GlobalUiBus.instance.showError(
                                ApiError(
                                    code = body.code ?: "10003",
                                    message = body.message ?: body.msg ?: "Response body return error"
                                )
                            )
                        }
                    }
                } else {
                    // A 2xx status with no body is shown as "10001", and onResult is not called.
                    GlobalUiBus.instance.showError(
                        ApiError(
                            code = "10001",
                            message = "Response body is null"
                        )
                    )
                }
            } else {
                val errorMessage = "Error code: $httpCode"
                // The HTTP status becomes the code, e.g. 404 gives "404" and "Error code: 404".
                GlobalUiBus.instance.showError(
                    ApiError(
                        code = httpCode.toString(),
                        message = errorMessage
                    )
                )
            }
        } catch (e: Exception) {
            // Rethrowing keeps cancellation working, since the general catch would otherwise
            // swallow it.
            if (e is CancellationException) throw e
            // Other exceptions are logged under "10002", and the callback is not invoked.
            ErrorLogger.i("10002", "Network call failed: ${e.message}")
        }
    }
}
