/*
 * Fetches the addresses for one phone number through owner.repository.service.getUserAddresses and
 * stores the returned list in owner.userPhones. Each failure layer (null response, unsuccessful
 * response, null body, non-success body code) is reported through GlobalUiBus.showError with its
 * own ApiError code. A success code first clears the bus error and then writes the data. invoke
 * must be called from a coroutine, and it writes CityListViewModel's state directly.
 */
package address.search

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.util2.ErrorLogger
import kotlinx.coroutines.CancellationException

class CheckPhoneContinuation(
    private val userPhone: String,
    private val owner: CityListViewModel
) {
    suspend operator fun invoke() {
        try {
            val params = mapOf("userPhone" to userPhone)
            val response = owner.repository.service.getUserAddresses(params)
            if (response != null) {
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        val code = result.code
                        // Only "200", "0" and "203" count as success; a null code is not among
                        // them, so it falls through to the generic branch below.
                        if (!(code == "200" || code == "0" || code == "203")) {
                            // Codes that mean the login has expired
                            if (code == "40304" || code == "10008" || code == "11111") {
                                GlobalUiBus.showError(ApiError(code = code ?: "10000", message = "登录已过期，请重新登录"))
                                DefaultEmitCoroutine().emit()
                            } else {
                                if (code == "40310") {
                                    GlobalUiBus.showError(ApiError(code = code ?: "10000", message = "设备时间不正确，请设置为网络时间"))
                                } else {
                                    Log.d("TestRequestError", "body.code: $code body: $result")
                                    // Any other code ends up here, including null: a body with
                                    // code null and no message yields ApiError("10003", "Response
                                    // body return error"), and message is preferred over msg when
                                    // both are set.
                                    GlobalUiBus.showError(ApiError(code = code ?: "10003", message = result.message ?: result.msg ?: "Response body return error"))
                                }
                            }
                        } else {
                            GlobalUiBus.events.tryEmit(ErrorCleared)
                            val data = result.data
                            if (data != null) {
                                // A success body whose data is null leaves userPhones unchanged
                                // even though the error was already cleared.
                                owner.userPhones.value = data
                            }
                        }
                    } else {
                        GlobalUiBus.showError(ApiError(code = "10001", message = "Response body is null"))
                    }
                } else {
                    GlobalUiBus.showError(ApiError(code = response.code().toString(), message = "Error code: ${response.code()}"))
                }
            } else {
                GlobalUiBus.showError(ApiError(code = "10000", message = "Response is null"))
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled scope ends the coroutine instead of being
            // logged as a failed call.
            if (e is CancellationException) throw e
            // Logged and shown; userPhones is not changed.
            ErrorLogger.log("10002", "Network call failed: ${e.message}")
        }
    }
}
