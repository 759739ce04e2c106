/*
 * Requests the price rules for one line and order type and reports the result through onResult and
 * GlobalUiBus. It follows the same order as the order-creation request: post the default UI event,
 * make the call, then check a null response, HTTP status, null body and body code in turn. One
 * difference is that an unrecognised body code also calls onResult(null) before the error is
 * shown.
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

/**
 * @param orderType 订单类型
 * @param lineId 线路ID
 * @param isSameCity 是否同城
 * @param viewModel CallCarViewModel
 * @param onResult 回调
 */
class CallCarScheduleRequest(
    private val orderType: Int,
    private val lineId: Int,
    private val isSameCity: Boolean,
    private val viewModel: CallCarViewModel,
    private val onResult: (Any?) -> Unit,
) {

    /**
     * Runs the price-rule request. Any exception other than cancellation, whether from reading
     * state or from the call, becomes error 10002 instead of propagating.
     */
    suspend fun execute() {
        try {
            // Built at execution time, so company_id is the view model's value when execute runs,
            // not when this object was created. For example, orderType 2, lineId 15 and isSameCity
            // true give order_type=2, line_id=15, isSameCity=1.
            val params = mapOf(
                "order_type" to orderType,
                "line_id" to lineId,
                "isSameCity" to if (isSameCity) 1 else 0,
                "company_id" to viewModel.companyId.value,
            )

            UiEventSender.sendDefaultEvent()
            val result = viewModel.repository.apiService.getPriceRules(params)
            handleResponse(result)
        } catch (e: CancellationException) {
            // Rethrown so cancelling the calling coroutine is not turned into a 10002 error.
            throw e
        } catch (e: Exception) {
            GlobalUiBus.showError(ApiError("10002", "Network call failed: ${e.message}"))
        }
    }

    private suspend fun handleResponse(response: Response<out BaseData<*>>?) {
        val result = response ?: run {
            GlobalUiBus.showError(ApiError("10000", "Response is null"))
            return
        }

        if (!result.isSuccessful) {
            val statusCode = result.code()
            GlobalUiBus.showError(
                ApiError(
                    code = statusCode.toString(),
                    message = "Error code: $statusCode"
                )
            )
            return
        }

        val body = result.body()
        if (body == null) {
            GlobalUiBus.showError(ApiError("10001", "Response body is null"))
            return
        }

        // Success and error codes are grouped the same way as in the order-creation handler.
        when (body?.code) {
            in listOf("200", "0", "203") -> {
                GlobalUiBus.events.tryEmit(ErrorCleared)
                onResult(body.data)
            }
            in listOf("40304", "10008", "11111") -> {
                GlobalUiBus.showError(ApiError(body?.code ?: "10000", "登录已过期，请重新登录"))
                DefaultEmitCoroutine().emit()
            }
            "40310" -> {
                GlobalUiBus.showError(ApiError(body?.code ?: "10000", "设备时间不正确，请设置为网络时间"))
            }
            else -> {
                // Only this branch passes null to the callback. The null-response, HTTP-error,
                // null-body, expired-login and clock-error paths never call onResult.
                onResult(null)
                Log.d("TestRequestError", "body.code: ${body?.code} body: $body")
                GlobalUiBus.showError(
                    ApiError(
                        code = body?.code ?: "10003",
                        message = body?.message ?: body?.msg ?: "Response body return error"
                    )
                )
            }
        }
    }
}
