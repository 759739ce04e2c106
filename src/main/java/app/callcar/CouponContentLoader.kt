/*
 * Requests getCouponCompleteControl for one order and writes the returned content into a
 * CouponViewModel's hasContent and content states. The reply is checked in stages: missing
 * response, failed HTTP status, missing body, then the body's own code. Each failing stage reports
 * an ApiError through GlobalUiBus and stops. Success codes send ErrorCleared on GlobalUiBus.events
 * before the state is updated. Coroutine cancellation is rethrown, while any other exception goes
 * only to ErrorLogger.
 */
package app.callcar

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.DefaultEmitCoroutine
import app.data.api.ApiError
import app.util2.ErrorLogger
import kotlinx.coroutines.CancellationException

/**
 * Fills hasContent and content for one order. Each failure shows an error through GlobalUiBus and
 * returns; thrown exceptions are shown too.
 */
suspend fun couponContentLoader(orderId:String,sourceViewModel: CouponViewModel) {
    try {
        val param = HashMap<String, String>().apply {
            // The request key is "orderId" here, while orderDataLoader sends its id under
            // "order_id".
            this["orderId"] = (orderId)
        }
        val response = sourceViewModel.repository.service.getCouponCompleteControl(param)
        if (response == null) {
            GlobalUiBus.showError(
                ApiError(
                    code = "10000",
                    message = "Response is null"
                )
            )
            return
        }

                // HTTP-level failures reuse the status as the error code, so a 500 reply shows
                // code "500" with the message "Error code: 500".
                if (!response.isSuccessful) {
            val errorMsg = "Error code: ${response.code()}"
            GlobalUiBus.showError(
                ApiError(
                    code = response.code().toString(),
                    message = errorMsg
                )
            )
            return
        }

        val body = response.body()
        if (body == null) {
            GlobalUiBus.showError(
                ApiError(
                    code = "10001",
                    message = "Response body is null"
                )
            )
            return
        }

        // Three body codes count as success; any code not listed, including a null code, falls to
        // the else branch.
        when (body.code) {
            "200", "0", "203" -> {

                GlobalUiBus.events.send(ErrorCleared)
                val bean = body.data
                if (bean != null) {
                    // An empty content string only sets hasContent to false and leaves content at
                    // its previous value; a null data object changes neither state.
                    if (bean.content.isEmpty()) {
                        sourceViewModel.hasContent.value = false
                    } else {
                        sourceViewModel.hasContent.value = true
                        sourceViewModel.content.value = bean.content
                    }
                }
                return
            }

            "40304", "10008", "11111" -> {
                GlobalUiBus.showError(
                    ApiError(
                        code = body.code ?: "10000",
                        message = "登录已过期，请重新登录"
                    )
                )

                DefaultEmitCoroutine().emit()
                return
            }

            "40310" -> {
                GlobalUiBus.showError(
                    ApiError(
                        code = body.code ?: "10000",
                        message = "设备时间不正确，请设置为网络时间"
                    )
                )
                return
            }

            else -> {
                Log.d("TestRequestError", "body.code: ${body.code} body: $body")
                GlobalUiBus.showError(
                    ApiError(
                        code = body.code ?: "10003",
                        message = body.message ?: body.msg ?: "Response body return error"
                    )
                )
                return
            }
        }
    } catch (e: CancellationException) {
        // Rethrowing lets coroutine cancellation propagate instead of being logged as a network
        // failure.
        throw e
    } catch (e: Exception) {
        ErrorLogger.log("10002", "Network call failed: ${e.message}")
    }
}
