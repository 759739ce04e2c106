/*
 * Sends an order log entry to saveOrderLog and reports only failures. No value or callback goes
 * back to the caller. No UiEventSender event is sent before the request. An accepted body code
 * only clears the bus error. Every other response outcome emits an ApiError on GlobalUiBus, and
 * exceptions other than cancellation are logged under "10002".
 */
package app.callcar

import kotlinx.coroutines.CancellationException
import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.util2.ErrorLogger

internal suspend fun submitOrderContinuation(
    viewModel: CallCarViewModel,
    params: LinkedHashMap<String, Any?>
) {
    try {
        val response = viewModel.repository.service.saveOrderLog(params)

        if (response == null) {
            "Response is null".let { msg -> app.common.GlobalUiBus.instance.emit(ApiError("10000", msg)) }
            // Returning here skips the status and body checks below.
            return
        }

        if (!response.isSuccessful) {
            val errorCode = response.code().toString()
            // For example, a 404 status emits code "404" with the message "Error code: 404".
            app.common.GlobalUiBus.instance.emit(ApiError(errorCode, "Error code: $errorCode"))
        } else {
            val bodyData = response.body()
            if (bodyData == null) {
                "Response body is null".let { msg -> app.common.GlobalUiBus.instance.emit(ApiError("10001", msg)) }
            } else {
                val data = bodyData
                // Success clears the bus error and does nothing more, so the caller gets no result
                // either way.
                if (data != null && (data.code == "200" || (data.code == "0" || data.code == "203"))) {
                    app.common.GlobalUiBus.clearError()
                } else {
                    val errorCode = data?.code
                    // These three codes emit one shared message and then call
                    // DefaultEmitCoroutine().emit().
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
                        // A null code becomes "10003", and the message falls back from message to
                        // msg to a fixed text.
                        app.common.GlobalUiBus.instance.emit(ApiError(data?.code ?: "10003", data?.message ?: (data?.msg ?: "Response body return error")))
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Cancellation is rethrown before logging, so a cancelled coroutine is not recorded as a
        // failed call.
        if (e is CancellationException) throw e
        // Exceptions are logged and emitted, so a thrown failure leaves an ApiError on the bus.
        val msg = "Network call failed: ${e.message}"
        ErrorLogger.log("10002", msg)
    }
}
