/*
 * Requests the frequent-city list for a user, type and start city via getFrequentCities, and on a
 * success code replaces owner.cities with the returned data. CityListViewModel.loadCities creates
 * and invokes it in viewModelScope, so it runs on that scope's main dispatcher and ends if the
 * ViewModel is cleared. Results are checked in order: response present, response successful, body
 * present, then body code. Each failing step posts a distinct ApiError to GlobalUiBus, and thrown
 * exceptions go to ErrorLogger.
 */
package address.search

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.util2.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

class FetchListContinuation(
    private val userId: String,
    private val type: String,
    private val startCityId: String,
    private val owner: CityListViewModel
) {
    suspend operator fun invoke() {
        try {
            val params = mapOf("userId" to userId, "type" to type, "startCityId" to startCityId)
            val response = owner.repository.service.getFrequentCities(params)
            if (response != null) {
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        val code = result.code
                        if (!(code == "200" || code == "0" || code == "203")) {
                            // Codes that mean the login has expired
                            if (code == "40304" || code == "10008" || code == "11111") {
                                GlobalUiBus.showError(ApiError(code = code ?: "10000", message = "登录已过期，请重新登录"))
                                // The expiry error is posted first and
                                // DefaultEmitCoroutine().emit() runs after it; cities is not
                                // touched on this path.
                                DefaultEmitCoroutine().emit()
                            } else {
                                if (code == "40310") {
                                    GlobalUiBus.showError(ApiError(code = code ?: "10000", message = "设备时间不正确，请设置为网络时间"))
                                } else {
                                    Log.d("TestRequestError", "body.code: $code body: $result")
                                    // A body with code "500", no message and msg "x" yields
                                    // ApiError("500", "x"); with both message and msg null the
                                    // fallback text is used.
                                    GlobalUiBus.showError(ApiError(code = code ?: "10003", message = result.message ?: result.msg ?: "Response body return error"))
                                }
                            }
                        } else {
                            // ErrorCleared is emitted before data is checked, so a previous error
                            // is cleared even when data turns out null.
                            GlobalUiBus.events.tryEmit(ErrorCleared)
                            val data = result.data
                            if (data != null) {
                                owner.cities.value = data
                            }
                        }
                    } else {
                        GlobalUiBus.showError(ApiError(code = "10001", message = "Response body is null"))
                    }
                } else {
                    // Example: a 500 status yields ApiError(code = "500", message = "Error code:
                    // 500"), and the body is not read.
                    GlobalUiBus.showError(ApiError(code = response.code().toString(), message = "Error code: ${response.code()}"))
                }
            } else {
                GlobalUiBus.showError(ApiError(code = "10000", message = "Response is null"))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Logged and shown to the UI; cities keeps its old value.
            ErrorLogger.log("10002", "Network call failed: ${e.message}")
        }
    }
}
