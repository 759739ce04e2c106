/*
 * Runs the same response checks as the cancel-rules fetch, but calls getCouponCompleteControl
 * keyed by orderId and shows no loading indicator. A success body.code clears any shown error and
 * then reads CouponCompleteBean.content into the view model. Every other path returns after a
 * GlobalUiBus error. Because the error paths never touch the coupon fields, whatever those fields
 * held before the call stays visible after a failure.
 */
package app.callcar

import kotlin.coroutines.cancellation.CancellationException
import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import com.telletec.driver.data.CouponCompleteBean

/**
 * Fetches coupon text for orderId. Nothing is returned; the outcome lands only in
 * viewModel.hasReturnCoupon and viewModel.returnCouponText, or in GlobalUiBus errors.
 */
suspend fun FetchCouponContinuation(
    orderId: String,
    viewModel: OrderDetailViewModel,
) {
    try {
        val params = mapOf("orderId" to orderId)

        val apiResponse = viewModel.repository.apiService.getCouponCompleteControl(params)

        if (apiResponse != null) {
            val httpStatus = apiResponse.code()

            if (apiResponse.isSuccessful) {
                val body = apiResponse.body()
                if (body != null) {
                    // A null code matches none of the listed codes and is reported with 10003 in
                    // the else branch.
                    when (val code = body.code) {
                        "200", "0", "203" ->
                            GlobalUiBus.eventSender.dispatch(ErrorCleared)
                        "40304", "10008", "11111" -> {
                            GlobalUiBus.showError(ApiError(code ?: "10000", "登录已过期，请重新登录"))
                            DefaultEmitCoroutine().emit()
                            // Returning here skips the data handling, so hasReturnCoupon and returnCouponText
                            // keep their previous values.
                            return
                        }
                        "40310" -> {
                            // This code only reports the device-time error; unlike the
                            // expired-login branch, nothing is emitted afterwards.
                            GlobalUiBus.showError(ApiError(code ?: "10000", "设备时间不正确，请设置为网络时间"))
                            return
                        }
                        else -> {
                            Log.d("TestRequestError", "body.code: " + body.code + " body: " + body)
                            GlobalUiBus.showError(
                                ApiError(
                                    code ?: "10003",
                                    body.message ?: body.msg ?: "Response body return error"
                                )
                            )
                            return
                        }
                    }

                    // If data holds some other type, the cast throws ClassCastException, which the
                    // outer catch logs as 10002, leaving both coupon fields unchanged.
                    val dataBody = body.data as CouponCompleteBean?
                    when (dataBody) {
                        is CouponCompleteBean -> {
                            // Empty content sets hasReturnCoupon to false and leaves returnCouponText unchanged.
                            // Any text sets hasReturnCoupon to true and replaces returnCouponText.
                            when (dataBody.content.length) {
                                0 ->
                                    viewModel.hasReturnCoupon.value = false
                                else -> {
                                    viewModel.hasReturnCoupon.value = true
                                    viewModel.returnCouponText.value = dataBody.content
                                }
                            }
                            return
                        }
                        else -> {
                            // Null data returns silently: ErrorCleared has already been
                            // dispatched, and the coupon fields keep their old values.
                            return
                        }
                    }

                } else {
                    // A successful HTTP response with no body reports 10001, then falls out of the
                    // try with no change to the coupon fields.
                    GlobalUiBus.showError(ApiError("10001", "Response body is null"))
                }
            } else {
                val errorMsg = "Error code: $httpStatus"

                // Both branches report alike; for example, a 404 becomes ApiError("404", "Error
                // code: 404").
                when (httpStatus) {
                    401 -> {
                        GlobalUiBus.showError(ApiError(httpStatus.toString(), errorMsg))
                    }
                    else -> {
                        GlobalUiBus.showError(ApiError(httpStatus.toString(), errorMsg))
                    }
                }
            }
        } else {
            GlobalUiBus.showError(ApiError("10000", "Response is null"))
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps cancellation of the launching coroutine from being swallowed as a
        // network error.
        throw e
    } catch (e: Exception) {
        // Any other exception is logged as 10002 instead of being rethrown, so the caller gets the same
        // plain return as on success.
        GlobalUiBus.logError("10002", "Network call failed: " + e.message)
    }
}
