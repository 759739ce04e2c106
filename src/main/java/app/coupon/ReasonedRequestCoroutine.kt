/*
 * Sends a cancel-and-refund request for one id with a reason and a fixed source of 3, then reports
 * the result: a success calls onSuccess, and every other outcome is posted to GlobalUiBus as an
 * ApiError. The class is itself a suspend function of CoroutineScope, so an instance can be handed
 * straight to launch as its block; the scope argument is not read. invoke builds the params,
 * resets the bus, awaits the call and passes the response to handle. handle sorts the response by
 * HTTP status and then by the body's code string.
 */
package app.coupon

import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.util2.ErrorLogger
import com.telletec.basemodule.data.BaseData
import kotlinx.coroutines.CancellationException

/**
 * 提交 id 与 reason（source = 3），成功后调用 onSuccess
 */
class ReasonedRequestCoroutine(
    private val id: String,
    private val reason: String,
    private val repository: OrderListViewModel,
    private val onSuccess: () -> Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // source is the Int 3 while id and reason are Strings, so the map's values are typed
            // as Any.
            val params = mapOf(
                "id" to id,
                "reason" to reason,
                "source" to 3
            )
            // reset runs after the params are built and before the network call, so it happens
            // even when the call later throws.
            GlobalUiBus.reset()
            val resp = repository.apiHolder.service.cancelAndRefund(params)
            handle(resp)
        } catch (t: Exception) {
            // Only cancellation leaves this method as an exception; any other failure is reported
            // under 10002, so a failed request does not fail the launching scope.
            if (t is CancellationException) throw t
            ErrorLogger.report("10002","Network call failed: ${t.message}")

        }
    }

    private suspend fun handle(resp: Response<BaseData<Any>>?) {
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
        // Non-2xx statuses never call onSuccess; the status number becomes both the code and the
        // message, e.g. 404 gives code "404" and "Error code: 404".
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

            resp.body()?.let { data ->
                when(data.code){
                    "200",
                    "203",
                    "0"->{

                        // 请求成功，发送基本事件
                        GlobalUiBus.eventSender.send(ErrorCleared)

                        // onSuccess runs only here, after ErrorCleared has been sent, and its
                        // return value is dropped.
                        onSuccess.invoke()
                    }
                    "40310"->{

                        // Code 40310 and the login-expired group show fixed messages, so the
                        // server's own message text is not shown for them.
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

                        // Only the login-expired group runs DefaultEmitCoroutine, after its
                        // message has been shown.
                        DefaultEmitCoroutine().emit()
                    }
                    else->{
                        // Unlisted body codes are logged under the tag TestRequestError, with the
                        // whole body, before being shown.
                        Log.d("TestRequestError", "body.code: ${data.code} body: $data")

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

                // A 2xx reply with no body is reported as 10001 and onSuccess is not called.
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
