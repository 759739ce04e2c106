/*
 * Requests the full city list with getCities, which takes no parameters, and on success writes it
 * into owner.selectedCity rather than owner.cities. The response is unwrapped through the same
 * four checks as FetchListContinuation and CheckPhoneContinuation. Each failure maps to a fixed
 * ApiError code: "10000" for no response, the status for an unsuccessful one, "10001" for no body,
 * and the body's own code otherwise. Cancellation has its own catch clause ahead of the general
 * one, because CancellationException is itself an Exception and would otherwise be logged instead
 * of rethrown.
 */
package address.search

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.util2.ErrorLogger

/**
 * Loads the city list into owner.selectedCity. Every outcome goes to GlobalUiBus; thrown
 * exceptions are also logged, and cancellation is passed on.
 */
class LoadDataContinuation(
    private val owner: CityListViewModel
) {
    suspend operator fun invoke() {
        try {
            val response = owner.repository.service.getCities()
            if (response != null) {
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        val code = result.code
                        // A code of "203" takes the success path just like "200" and "0"; anything
                        // else, null included, is treated as an error.
                        if (!(code == "200" || code == "0" || code == "203")) {
                            // Codes that mean the login has expired
                            if (code == "40304" || code == "10008" || code == "11111") {
                                GlobalUiBus.showError(ApiError(code = code ?: "10000", message = "登录已过期，请重新登录"))
                                // The expiry error is posted before DefaultEmitCoroutine().emit()
                                // is called, and the method then returns without touching
                                // selectedCity.
                                DefaultEmitCoroutine().emit()
                            } else {
                                if (code == "40310") {
                                    GlobalUiBus.showError(ApiError(code = code ?: "10000", message = "设备时间不正确，请设置为网络时间"))
                                } else {
                                    Log.d("TestRequestError", "body.code: $code body: $result")
                                    // Log.d writes the whole result through its string form before
                                    // the error is posted, so the raw body is visible in the log
                                    // for unexpected codes.
                                    GlobalUiBus.showError(ApiError(code = code ?: "10003", message = result.message ?: result.msg ?: "Response body return error"))
                                }
                            }
                        } else {
                            GlobalUiBus.events.tryEmit(ErrorCleared)
                            val data = result.data
                            if (data != null) {
                                // Data that is null keeps the previous selectedCity list.
                                owner.selectedCity.value = data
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
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The error reaches GlobalUiBus here, but no state is changed.
            ErrorLogger.log("10002", "Network call failed: ${e.message}")
        }
    }
}
