/*
 * Calls service.service.sendBindSmsCode with params and reports the result through a boolean
 * callback and GlobalUiBus events, using the same branching as codeRequest. The default event is
 * sent first, and then the HTTP status decides between the body-code branches and a status error.
 * Only codes 200, 0 and 203 pass true, and only unlisted codes pass false. The 40304/10008/11111
 * group, 40310, a null response or body, a failed status and a thrown exception reach the caller
 * only as bus errors.
 */
package app.login

import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

suspend fun LoginViewModel.tokenRequest(
    params: Map<String, Any>,
    callback: (Boolean) -> Unit
) {
    // 发送默认事件到全局总线
    try {
        GlobalUiBus.instance.sendDefaultEvent()
        // 尝试网络请求
        val response = service.service.sendBindSmsCode(params)
        // 判断响应体
        if (response != null) {
            val baseData = response.body()
            val statusCode = response.code()
            // 根据状态码判断业务逻辑
            if (response.isSuccessful) {
                if (baseData != null) {
                    // Matching is on the code string, so a body whose code is null takes the else
                    // branch.
                    when (baseData.code) {
                        "200",
                        "0",
                        "203" ->{
                            // 发送错误恢复事件到总线
                            GlobalUiBus.instance.sendErrorCleared()
                            callback.invoke(true)
                        }

                        "40304",
                        "10008",
                        "11111"->{
                            GlobalUiBus.instance.sendError(ApiError(code = baseData.code ?: "10000", message = "登录已过期，请重新登录"))
                            DefaultEmitCoroutine().emit()
                        }

                        "40310"->{
                            GlobalUiBus.instance.sendError(ApiError(code = baseData.code ?: "10000", message = "设备时间不正确，请设置为网络时间"))
                        }

                        else -> {
                            // false is delivered before logging and sending the error, so the
                            // caller learns of the failure even if a later step throws.
                            callback.invoke(false)
                            Log.d("TestRequestError", "body.code: ${baseData.code} body: $baseData")
                            // For example, a null code, a null message and msg "x" give
                            // ApiError("10003", "x").
                            GlobalUiBus.instance.sendError(
                                ApiError(
                                    code = baseData.code ?: "10003",
                                    message = baseData.message ?: baseData.msg ?: "Response body return error"
                                )
                            )
                        }
                    }

                } else {
                    GlobalUiBus.instance.sendError(ApiError(code = "10001", message = "Response body is null"))
                }
            } else {
                // For example, status 403 becomes ApiError("403", "Error code: 403").
                val message = "Error code: $statusCode"

                // 处理不同的 HTTP错误代码
                when (statusCode) {
                    401 -> {
                        GlobalUiBus.instance.sendError(ApiError(code = "${statusCode}", message = message))
                    }

                    else -> {
                        // 处理其他错误代码
                        GlobalUiBus.instance.sendError(ApiError(code = "${statusCode}", message = message))
                    }
                }
            }
        } else {
            // A null Response, as opposed to a null body, maps to 10000.
            GlobalUiBus.instance.sendError(ApiError(code = "10000", message = "Response is null"))
        }
    } catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation from being reported as a bus error.
        if (e is CancellationException) throw e
        // 捕获网络请求异常
        val errorMessage = "Network call failed: ${e.message}"
        // Any other Exception, including one thrown by callback, becomes code 10002 carrying the
        // exception message.
        GlobalUiBus.instance.sendError(ApiError(code = "10002", message = errorMessage))

    }
}
