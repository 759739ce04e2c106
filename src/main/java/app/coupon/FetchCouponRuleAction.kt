/*
 * Fetches a coupon's rule view with getMarketView. It caches the rule descriptions text under the
 * coupon id and passes the whole data object to onSuccess. Failure paths report to GlobalUiBus
 * like the description fetch, and none of them call onSuccess. Both functions write
 * viewModel.cache keyed by the same couponId, so for one id whichever finishes last holds the
 * cached text.
 */
package app.coupon

import android.util.Log
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import kotlinx.coroutines.CancellationException
import com.telletec.driver.data.CouponRuleBean

suspend fun fetchCouponRule(
    couponId: String,
    viewModel: UserDataViewModel,
    onSuccess: (CouponRuleBean?) -> Unit
) {
    // The coupon id is sent under "marketId", while the description fetch sends it under "id".
    val request = mapOf(
        "marketId" to couponId
    )
    try {

        // Reset comes before the request, so it has run even if the call throws.
        GlobalUiBus.reset()


        val result = viewModel.apiHolder.service.getMarketView(request)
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
                        // A null data or a null rule both give null here, which is then cached as
                        // "".
                        val ruleContent = data?.rule?.descriptions
                        viewModel.cache.put(couponId, ruleContent ?: "")
                        // data can be null even for a success code, which is why onSuccess takes a
                        // nullable CouponRuleBean.
                        onSuccess(responseBody.data)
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
                        // Fallback order: body code or "10003", then message, msg, or the fixed
                        // text; e.g. code "500" with msg "x" gives ApiError("500", "x").
                        GlobalUiBus.emitError(ApiError(responseBody.code ?: "10003", responseBody.message ?: responseBody.msg ?: "Response body return error"))
                    }
                }
            } else {
                GlobalUiBus.emitError(ApiError("10001", "Response body is null"))
            }
        } else {
            when (statusCode) {
                // Any non-2xx status, 401 included, is emitted with the status as the code, e.g.
                // ApiError("401", "Error code: 401").
                401 -> GlobalUiBus.emitError(ApiError(statusCode.toString(), "Error code: $statusCode"))
                else -> GlobalUiBus.emitError(ApiError( statusCode.toString(),"Error code: $statusCode"))
            }
        }
    } catch (e: CancellationException) {
        // Cancellation must escape the generic catch below, or a cancelled fetch would be reported
        // as "10002".
        throw e
    } catch (e: Exception) {

        // Other exceptions end here as code "10002" without calling onSuccess.
        GlobalUiBus.reportError("10002", "Network call failed: ${e.message}")
    }
}
