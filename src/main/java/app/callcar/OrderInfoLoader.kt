/*
 * Calls getWxPayConfig with an order id and stores the returned data in
 * CouponViewModel.couponInfo, which is typed Any? there. The response passes through the same
 * ordered checks as the other loaders: null response, HTTP status, null body and body code. Each
 * failed check reports an ApiError through GlobalUiBus and returns. On success, ErrorCleared is
 * sent before the state is written.
 */
package app.callcar

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.DefaultEmitCoroutine
import app.data.api.ApiError
import app.util2.ErrorLogger
import kotlinx.coroutines.CancellationException

suspend fun orderInfoLoader(orderId: String, sourceViewModel: CouponViewModel) {
    try {
        val param = HashMap<String, String>().apply {
            this["orderId"] = (orderId)
        }
        val response = sourceViewModel.repository.service.getWxPayConfig(param)
        if (response == null) {
            GlobalUiBus.showError(
                ApiError(
                    code = "10000",
                    message = "Response is null"
                )
            )
            return
        }

                // A non-2xx status such as 401 ends here with code "401"; body codes such as 40304
                // are only examined when the HTTP call succeeds.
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

        when (body.code) {
            "200", "0", "203" -> {

                GlobalUiBus.events.send(ErrorCleared)
                val resultData = body.data
                // As with orderData, couponInfo is overwritten even when data is null.
                sourceViewModel.couponInfo.value = resultData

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
                // Code 40310 shows a message asking the user to set the device clock to network
                // time and takes no further action.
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
        throw e
    } catch (e: Exception) {
        // Any exception other than cancellation is only logged here: no GlobalUiBus error is
        // shown, and the view-model keeps its earlier state.
        ErrorLogger.log("10002", "Network call failed: ${e.message}")
    }
}
