/*
 * Fetches the cancellation rules for the view model's current company and passes their content to
 * a callback. A map built from companyId is sent to getCancelRules. The response is then sorted
 * into one of five outcomes: a null response, an HTTP failure, a null body, an accepted body code
 * or a rejected one. Each outcome except acceptance emits an ApiError on GlobalUiBus. Coroutine
 * cancellation is rethrown, and other exceptions are logged.
 */
package app.callcar

import kotlinx.coroutines.CancellationException
import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.common.UiEventSender
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.util2.ErrorLogger

internal suspend fun cancelRulesContinuation(
    viewModel: CallCarViewModel,
    requestCallback: (Any?) -> Any?
) {
    // companyId is read once, here, so a later change to it does not affect this request.
    val params = mapOf("company_id" to viewModel.companyId.value)
    try {
        // This is sent before the request, so it happens even when the call then fails or throws.
        UiEventSender.sendDefaultEvent()
        val response = viewModel.repository.service.getCancelRules(params)

        if (response == null) {
            "Response is null".let { msg -> app.common.GlobalUiBus.instance.emit(ApiError("10000", msg)) }
            return
        }

        // A non-2xx status such as 500 emits code "500" with the message "Error code: 500". The
        // body is not read, and the callback is skipped.
        if (!response.isSuccessful) {
            val errorCode = response.code().toString()
            app.common.GlobalUiBus.instance.emit(ApiError(errorCode, "Error code: $errorCode"))
        } else {
            val bodyData = response.body()
            if (bodyData == null) {
                "Response body is null".let { msg -> app.common.GlobalUiBus.instance.emit(ApiError("10001", msg)) }
            } else {
                val data = bodyData
                // Only "200", "0" and "203" count as success. Any other code, including null, goes
                // to the error branches below.
                if (data != null && (data.code == "200" || (data.code == "0" || data.code == "203"))) {
                    app.common.GlobalUiBus.clearError()
                    // A null data field or a null prepay_user_cancel_rules still invokes the
                    // callback, with null.
                    requestCallback(data.data?.prepay_user_cancel_rules?.content)
                } else {
                    val errorCode = data?.code
                    // These three codes share one message and then also call
                    // DefaultEmitCoroutine().emit(). The other error branches do not make that
                    // call.
                    if (errorCode != null && (errorCode == "40304" || errorCode == "10008" || errorCode == "11111")) {
                        "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55".let { msg ->
                            app.common.GlobalUiBus.instance.emit(ApiError(data?.code ?: "10000", msg))
                        }
                        DefaultEmitCoroutine().emit()
                    } else if (errorCode != null && errorCode == "40310") {
                        "\u8bbe\u5907\u65f6\u95f4\u4e0d\u6b63\u786e\uff0c\u8bf7\u8bbe\u7f6e\u4e3a\u7f51\u7edc\u65f6\u95f4".let { msg2 ->
                            app.common.GlobalUiBus.instance.emit(ApiError(data?.code ?: "10000", msg2))
                        }
                    } else {
                        Log.d("TestRequestError", "body.code: ${data?.code} body: $data")
                        // The code falls back to "10003" and the message goes from message to msg
                        // to a fixed text. For example, code "7" with message null and msg "busy"
                        // emits ("7", "busy").
                        app.common.GlobalUiBus.instance.emit(ApiError(data?.code ?: "10003", data?.message ?: (data?.msg ?: "Response body return error")))
                    }
                }
            }
        }
    } catch (e: Exception) {
        // This is rethrown so that cancelling the coroutine still stops it instead of being
        // handled as a network failure.
        if (e is CancellationException) throw e
        // Failures here are logged and emitted under "10002". requestCallback is not invoked
        // at all.
        val msg = "Network call failed: ${e.message}"
        ErrorLogger.log("10002", msg)
    }
}
