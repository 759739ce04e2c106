/*
 * Fetches the cancellation rules for the view model's current company and hands the content of the
 * prepay user cancel rules to onResult. The request map holds only company_id, read from
 * companyIdState when invoke runs. A default UI event goes out before the request, and the
 * response is then sorted like the other callcar requests: success codes clear errors,
 * expired-login and device-time codes show fixed messages, and other failures show an ApiError.
 * onResult runs only on the success path, so on any failure the caller gets no callback at all.
 */
package app.callcar

import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.common.UiEventSender
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import android.util.Log
import app.util2.ErrorLogger
import com.telletec.driver.data.CancelRulesBean
import kotlinx.coroutines.CancellationException

/**
 * The value returned by onResult is ignored.
 */
class CancelRulesFetcher(
    private val viewModel: ConfigViewModel,
    private val onResult: (Any?) -> Any?
) {

    suspend operator fun invoke() {
        try {
            // company_id is read at call time, so a later change to companyIdState only affects
            // later fetches.
            val params = mapOf(
                "company_id" to viewModel.companyIdState.value
            )
            // Sent before the network call, so it happens even when the request then fails or
            // throws.
            UiEventSender.sendDefaultEvent()
            val response = viewModel.api.apiService.getCancelRules(params)


            // A null Response is reported as "10000" and onResult is not called.
            if (response == null) {
                GlobalUiBus.instance.showError(ApiError(code = "10000", message = "Response is null"))
                return
            }

            // On a non-2xx status this becomes the error code, e.g. 503 gives code "503" and
            // message "Error code: 503".
            val httpCode = response.code()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // code 为 "200"、"0"、"203" 时视为成功，其他code都显示错误
                    if (body.code == "200" || body.code == "0" || body.code == "203") {
                        GlobalUiBus.events.tryEmit(ErrorCleared)
                        // Null data casts to null, so onResult then receives null, as it does when
                        // prepay_user_cancel_rules or its content is null.
                        val cancelRulesBean: CancelRulesBean? = body.data as CancelRulesBean?
                        onResult.invoke(cancelRulesBean?.prepay_user_cancel_rules?.content)
                    } else {
                        // 其他所有code都显示错误
                        if (body.code == "40304" || body.code == "10008" || body.code == "11111") {
                            // Same expired-login handling as the other requests: show the error,
                            // then run DefaultEmitCoroutine.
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
                            // The raw body is logged only in this catch-all branch.
                            Log.d("TestRequestError", "body.code: ${body.code} body: $body")

                            // A null body.code falls back to "10003"; the message tries
                            // body.message, then body.msg, then a fixed text.
                            GlobalUiBus.instance.showError(
                                ApiError(
                                    code = body.code ?: "10003",
                                    message = body.message ?: body.msg ?: "Response body return error"
                                )
                            )
                        }
                    }
                } else {
                    // A successful status with no body is shown as "10001" and does not call
                    // onResult.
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
        } catch (e: Exception) {
            // CancellationException is tested inside the general catch and rethrown so coroutine
            // cancellation still propagates.
            if (e is CancellationException) throw e
            // Exceptions, including a failed cast above, are logged and shown under "10002".
            ErrorLogger.i("10002", "Network call failed: ${e.message}")
        }
    }
}
