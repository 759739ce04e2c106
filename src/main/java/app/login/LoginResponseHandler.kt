/*
 * Calls service.service.wxLogin with params and, on codes 200, 0 or 203, passes the body's data to
 * the callback, stores account fields in AppConfig and launches two coroutines in viewModelScope.
 * Every other outcome is reported only as a GlobalUiBus error, with the same code mapping as
 * codeRequest, and the callback is not called for it. This function returns right after launching
 * the coroutines, so they run on their own and are cancelled together with viewModelScope. The
 * LoginResponseHandler function wraps this call as a lambda that can be passed to launch.
 */
package app.login

import app.common.GlobalUiBus
import app.config.AppConfig
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.region.ChannelHolder
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.telletec.driver.data.LoginInfoBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException

suspend fun LoginViewModel.loginResponseHandler(
    params: Map<String, Any>,
    callback: (LoginInfoBean?) -> Unit
) {
    // 发送默认事件到全局总线
    try {
        GlobalUiBus.instance.sendDefaultEvent()
        // 尝试网络请求
        val response = service.service.wxLogin(params)
        // 判断响应体
        if (response != null) {
            val baseData = response.body()
            val statusCode = response.code()
            // 根据状态码判断业务逻辑
            if (response.isSuccessful) {
                if (baseData != null) {
                    when (baseData.code) {
                        "200",
                        "0",
                        "203" ->{
                            // 发送错误恢复事件到总线
                            GlobalUiBus.instance.sendErrorCleared()
                            // Runs before the id check, so the callback also receives null data or
                            // data with an empty id.
                            callback.invoke(baseData.data)


                            // 仅在 id 为空字符串时跳过
                            if (baseData.data != null && baseData.data?.id?.isEmpty() != true) {
                                // These writes finish before either coroutine is launched, so the
                                // delayed startLogin reads the updated AppConfig.
                                AppConfig.accountInfo.current.nickname = baseData.data?.nickname
                                AppConfig.accountInfo.current.id = baseData.data?.id
                                AppConfig.accountInfo.current.phone = baseData.data?.passengerphone

                                // Launched separately, so emitCaptcha does not hold up the delayed
                                // coroutine below.
                                viewModelScope.launch {
                                    ChannelHolder.emitCaptcha()
                                }

                                // startLogin runs about 1200 ms after launch, once this function
                                // has returned, and it never runs if viewModelScope is cancelled
                                // first.
                                viewModelScope.launch {
                                    //延迟1.2秒触发
                                    delay(1200)
                                    baseData.data?.let {
                                        // A null companyId is passed as an empty string.
                                        startLogin(it.id, AppConfig.getInstance().companyId ?: "")
                                    }
                                }

                            }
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
                            Log.d("TestRequestError", "body.code: ${baseData.code} body: $baseData")
                            // If both code and message are null and msg is "x", this sends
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
                // For example, HTTP 500 produces code "500" and message "Error code: 500".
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
            GlobalUiBus.instance.sendError(ApiError(code = "10000", message = "Response is null"))
        }
    } catch (e: Exception) {
        // This check is needed because the catch takes every Exception; rethrowing lets
        // cancellation stop the coroutine instead of becoming a 10002 error.
        if (e is CancellationException) throw e
        // 捕获网络请求异常
        val errorMessage = "Network call failed: ${e.message}"
        GlobalUiBus.instance.sendError(ApiError(code = "10002", message = errorMessage))
    }
}

/** [loginResponseHandler] as a coroutine body for `launch`, in the form its callers build it. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun LoginResponseHandler(viewModel: LoginViewModel, params: Map<String, Any?>, callback: (Any?) -> Any?, completion: kotlin.coroutines.Continuation<*>?):
    suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.loginResponseHandler(params as Map<String, Any>) { callback(it) } }
