/*
 * Loads a coupon's description with queryLabourCoupon, stores it in viewModel.cache under the
 * coupon id, then calls onSuccess, which takes no arguments, so the caller reads the text back
 * from the cache. Every non-success path reports to GlobalUiBus with the same body-code branches
 * the claim and rule calls use. onSuccess runs only for body codes 200, 0 and 203, and only after
 * the cache write.
 */
package app.coupon

import android.util.Log
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import kotlinx.coroutines.CancellationException

suspend fun fetchCouponDesc(
    couponId: String,
    viewModel: UserDataViewModel,
    onSuccess: () -> Unit
) {
    val request = mapOf(
        "id" to couponId
    )
    try {

        // Reset precedes the request, so any error from this call is the only one emitted after
        // it.
        GlobalUiBus.reset()


        val result = viewModel.apiHolder.service.queryLabourCoupon(request)
        // A null Response is reported as "10000" and returns before the status or body is read.
        if (result == null) {
            GlobalUiBus.emitError(ApiError("10000", "Response is null"))
            return
        }

        val statusCode = result.code()
        val responseBody = result.body()

        if (result.isSuccessful) {
            if (responseBody != null) {
                when (responseBody.code) {
                    "200", "0", "203" -> {
                        GlobalUiBus.clearError()
                        val data = responseBody.data
                        // The put runs even when data or desc is null, storing "" instead, so
                        // onSuccess always follows a write for couponId.
                        viewModel.cache.put(couponId, data?.desc ?: "")
                        onSuccess()
                    }
                    "40304", "10008", "11111" -> {
                        GlobalUiBus.emitError(ApiError(responseBody.code ?: "10000", "登录已过期，请重新登录"))
                        DefaultEmitCoroutine().emit()
                    }
                    "40310" -> {
                        GlobalUiBus.emitError(ApiError(responseBody.code ?: "10000", "设备时间不正确，请设置为网络时间"))
                    }
                    else -> {
                        Log.d("TestRequestError", "body.code: ${responseBody.code} body: $responseBody")
                        // With a null body code and no message or msg, this emits
                        // ApiError("10003", "Response body return error").
                        GlobalUiBus.emitError(ApiError(responseBody.code ?: "10003", responseBody.message ?: responseBody.msg ?: "Response body return error"))
                    }
                }
            } else {
                GlobalUiBus.emitError(ApiError("10001", "Response body is null"))
            }
        } else {
            // The HTTP status becomes the error code as text, e.g. 404 gives ApiError("404",
            // "Error code: 404").
            when (statusCode) {
                401 -> GlobalUiBus.emitError(ApiError(statusCode.toString(), "Error code: $statusCode"))
                else -> GlobalUiBus.emitError(ApiError( statusCode.toString(),"Error code: $statusCode"))
            }
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps cancellation from being reported as a network failure.
        throw e
    } catch (e: Exception) {

        // Other exceptions end here as code "10002" without calling onSuccess.
        GlobalUiBus.reportError("10002", "Network call failed: ${e.message}")
    }
}
