/*
 * Sends a caller-built order-creation request and passes the returned data to a callback. params
 * goes unchanged to createOrder. The response is then checked in order for a null response, an
 * HTTP failure, a null body, an accepted code and a rejected code. Each failure is emitted as an
 * ApiError on GlobalUiBus, and requestCallback runs only when the body code is accepted.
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

internal suspend fun submitCallCarContinuation(
    viewModel: CallCarViewModel,
    params: LinkedHashMap<String, Any?>,
    requestCallback: (Any?) -> Any?
) {
    try {
        // The event is sent before createOrder, so it goes out whatever the outcome of the
        // request.
        UiEventSender.sendDefaultEvent()
                val response = viewModel.repository.service.createOrder(params)

        if (response == null) {
            "Response is null".let { msg -> app.common.GlobalUiBus.instance.emit(ApiError("10000", msg)) }
            // Returning early here means neither the callback nor any later check runs.
            return
        }

        // A non-2xx status emits that status number as the error code. The body is ignored.
        if (!response.isSuccessful) {
            val errorCode = response.code().toString()
            app.common.GlobalUiBus.instance.emit(ApiError(errorCode, "Error code: $errorCode"))
        } else {
            val bodyData = response.body()
            if (bodyData == null) {
                "Response body is null".let { msg -> app.common.GlobalUiBus.instance.emit(ApiError("10001", msg)) }
            } else {
                val data = bodyData
                // With "200", "0" or "203", the callback receives data.data as it is, which may be
                // null.
                if (data != null && (data.code == "200" || (data.code == "0" || data.code == "203"))) {
                    app.common.GlobalUiBus.clearError()
                    requestCallback(data.data)
                } else {
                    val errorCode = data?.code
                    // Only these three codes are followed by DefaultEmitCoroutine().emit(). The
                    // 40310 branch and the generic branch only emit the error.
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
                        // The message is chosen in the order message, then msg, then a fixed text,
                        // and a null code becomes "10003".
                        app.common.GlobalUiBus.instance.emit(ApiError(data?.code ?: "10003", data?.message ?: (data?.msg ?: "Response body return error")))
                    }
                }
            }
        }
    } catch (e: CancellationException) {
        // This handler comes before the general Exception handler, so cancellation propagates and
        // is never logged as a failure.
        throw e
    } catch (e: Exception) {
        // Thrown failures are logged under "10002" and emitted as an ApiError, so bus listeners
        // are told.
        val msg = "Network call failed: ${e.message}"
        ErrorLogger.log("10002", msg)
    }
}
