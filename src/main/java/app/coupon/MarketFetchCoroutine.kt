/*
 * Fetches one market's coupon rule with a suspend call and routes the outcome either into the
 * owning view model's dataState or onto GlobalUiBus as an ApiError. invoke resets GlobalUiBus,
 * awaits getMarketView with the market id as the only body entry, then passes the Retrofit
 * response to handle. handle sorts the response first by HTTP status and then by the body's own
 * code string. Nothing is returned, so callers see results only through owner.dataState and the
 * bus.
 */
package app.coupon

import retrofit2.Response
import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.util2.ErrorLogger
import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.CouponRuleBean
import kotlinx.coroutines.CancellationException

/**
 * 按 marketId 请求数据，成功后写入 owner.dataState
 */
class MarketFetchCoroutine(
    private val marketId: String,
    private val owner: UserDataViewModel
) {
    /**
     * The operator form lets a caller run the fetch as MarketFetchCoroutine(id, vm)() from inside
     * a coroutine.
     */
    suspend operator fun invoke() {
        try {
            GlobalUiBus.reset()
            val resp = owner.apiHolder.service.getMarketView(mapOf("marketId" to marketId))
            handle(resp, owner)
        } catch (t: Exception) {
            // Cancellation is rethrown so the surrounding coroutine stops normally; any other
            // exception is only reported under code 10002 and never reaches the caller.
            if (t is CancellationException) throw t
            ErrorLogger.report("10002", "Network call failed: ${t.message}")
        }
    }

    private suspend fun handle(resp: Response<BaseData<CouponRuleBean>>?, owner: UserDataViewModel) {
        if (resp == null) {
            GlobalUiBus.showError(
                ApiError(
                    code = "10000",
                    message = "Response is null"
                )
            )
            return
        }
        val code = resp.code()
        // Any status outside 200..299 lands here and dataState is not touched; for example a 500
        // becomes ApiError code "500" with message "Error code: 500".
        if (!resp.isSuccessful) {
            val error = "Error code: $code"
            when (code) {
                401 -> {
                    GlobalUiBus.showError(
                        ApiError(
                            code = code.toString(),
                            message = error
                        )
                    )
                }

                else -> {

                    GlobalUiBus.showError(
                        ApiError(
                            code = code.toString(),
                            message = error
                        )
                    )
                }
            }
        } else {

            // A 2xx reply is then judged by the body's code string: 200, 203 and 0 count as
            // success, and any code not listed falls to the generic error branch.
            resp.body()?.let { data ->
                when(data.code){
                    "200",
                    "203",
                    "0"->{

                        // 请求成功，发送基本事件
                        GlobalUiBus.eventSender.send(ErrorCleared)

                        // Only this branch writes dataState, so data from an earlier success stays
                        // in place after any failure.
                        owner.dataState.value=data.data
                    }
                    "40310"->{
                        GlobalUiBus.showError(
                            ApiError(
                                code = data.code?:"10000",
                                message = "设备时间不正确，请设置为网络时间"
                            )
                        )
                    }
                    "40304",
                    "10008",
                    "11111"-> {
                        GlobalUiBus.showError(
                            ApiError(
                                code = data.code ?: "10000",
                                message = "登录已过期，请重新登录"
                            )
                        )

                        // After the expiry message is shown, the login-expired codes also run
                        // DefaultEmitCoroutine.
                        DefaultEmitCoroutine().emit()
                    }
                    else->{
                        Log.d("TestRequestError", "body.code: ${data.code} body: $data")
                        // The message prefers data.message, then data.msg, then a fixed text, and
                        // a null body code is shown as 10003.
                        GlobalUiBus.showError(
                            ApiError(
                                code = data.code ?: "10003",
                                message = data.message
                                    ?: data.msg
                                    ?: "Response body return error"
                            )
                        )
                    }
                }
            } ?: run {
                // A 2xx reply with no body is reported as 10001.
                GlobalUiBus.showError(
                    ApiError(
                        code = "10001",
                        message = "Response body is null"
                    )
                )
            }
        }
    }
}
