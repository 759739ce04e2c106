/*
 * Sends an order-creation call with the caller's parameter map and routes the result. Success data
 * goes to onResult, and every other outcome goes to GlobalUiBus as an ApiError. execute first
 * posts the default UI event and then hands the response to handleResponse. handleResponse checks,
 * in order, a null response, a non-2xx status, a null body, and then the body's code. On
 * unrecognised codes onResult is not called.
 */
package app.callcar

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.common.UiEventSender
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import com.telletec.basemodule.data.BaseData
import kotlinx.coroutines.CancellationException
import retrofit2.Response

class CallCarPostRequest(
    private val repository: ConfigViewModel,
    private val params: LinkedHashMap<String, Any?>,
    private val onResult: (Any?) -> Unit) {

    /**
     * Any exception from the call, except cancellation, becomes error 10002 instead of propagating.
     */
    suspend fun execute() = try {
        UiEventSender.sendDefaultEvent()
        handleResponse(repository.api.apiService.createOrder(params))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so coroutine cancellation still works. Only other exceptions
        // are reported as 10002.
        throw e
    } catch (e: Exception) {
        GlobalUiBus.showError(ApiError("10002", "Network call failed: ${e.message}"))
    }

    private suspend fun handleResponse(response: Response<out BaseData<*>>?) {
        val result = response ?: run {
            GlobalUiBus.showError(ApiError("10000",
                "Response is null"))
            return
        }
        if (!result.isSuccessful) {
            // Inside apply, "this" is the Int status, so a 500 becomes ApiError("500", "Error
            // code: 500").
            result.code().apply {
                GlobalUiBus.showError(
                    ApiError(toString(), "Error code: $this")
                )
                return
            }
        }

        val body = result.body()
        if (body == null) {
            GlobalUiBus.showError(
                ApiError(
                    "10001",
                    "Response body is null"
                )
            )
            return
        }

        // Codes 200, 0 and 203 count as success. 40304, 10008 and 11111 mean the login has
        // expired, and 40310 means the device clock is wrong.
        when (body?.code) {
            in listOf("200", "0", "203") -> {
                GlobalUiBus.events.tryEmit(ErrorCleared)
                // body.data may itself be null, so onResult must accept null even on success.
                onResult(body.data)
            }
            in listOf("40304", "10008", "11111") -> {
                GlobalUiBus.showError(
                    ApiError(
                        body?.code ?: "10000",
                        "登录已过期，请重新登录"
                    )
                )
                // Only the expired-login branch makes this extra emit after showing the error.
                DefaultEmitCoroutine().emit()
            }
            "40310" -> {
                GlobalUiBus.showError(
                    ApiError(
                        body?.code ?: "10000",
                        "设备时间不正确，请设置为网络时间"
                    )
                )
            }
            else -> {
                Log.d("TestRequestError", "body.code: ${body?.code} body: $body")
                // The text falls back from message to msg to a fixed string, and the code falls
                // back to 10003.
                GlobalUiBus.showError(
                    ApiError(
                        body?.code ?: "10003",
                        body?.message ?: body?.msg ?: "Response body return error"
                    )
                )
            }
        }
    }
}
