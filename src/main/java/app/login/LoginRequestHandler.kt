package app.login

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.data.api.ApiError
import api.MeteringClientInfo
import api.SessionExpiredAction
import app.ui.dialog.LoginResultHandler
import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.LoginInfoBean
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.common.UiEventSender
import app.config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 发送登录请求，并按返回码处理结果。
 */
class LoginRequestHandler(
    val viewModel: LoginViewModel,
    val params: Map<String, Any>,
    val callback: LoginResultHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loginViewModel2 = viewModel
        val loginResultHandler = callback
        // Any Exception from the request is reported with code 10002, and nothing is rethrown.
        try {
            UiEventSender.sendDefaultEvent()
            // 请求成功后是否发送 ErrorCleared
            val clearError = true
            val response = (loginViewModel2.service.value as MeteringClientInfo).getUserUsableCoupons(params)
            // Code 10000 marks a null response, and 10001 marks a null body.
            if (response == null) {
                GlobalUiBus.showError(ApiError("10000", "Response is null"))
                return
            }
            val meta = response.meta
            val code = meta.code
            if (meta.success) {
                val baseData = response.body as BaseData<*>?
                if (baseData == null) {
                    GlobalUiBus.showError(ApiError("10001", "Response body is null"))
                    return
                }
                // 200, 0 and 203 all count as success; every other code goes to the error branches
                // below.
                if (baseData.code != "200" && baseData.code != "0" && baseData.code != "203") {
                    val expired = baseData.code == "40304" || baseData.code == "10008" || baseData.code == "11111"
                    if (expired) {
                        var code2 = baseData.code
                        if (code2 == null) {
                            code2 = "10000"
                        }
                        GlobalUiBus.showError(ApiError(code2, "登录已过期，请重新登录"))
                        // This blocks the current thread until the expiry action finishes.
                        runBlocking(block = SessionExpiredAction())
                    } else if (baseData.code == "40310") {
                        var code3 = baseData.code
                        if (code3 == null) {
                            code3 = "10000"
                        }
                        GlobalUiBus.showError(ApiError(code3, "设备时间不正确，请设置为网络时间"))
                    } else {
                        // Only this generic branch calls the callback with null; the
                        // expired-session and device-time branches never call it.
                        loginResultHandler.invoke(null)
                        Log.d("TestRequestError", "body.code: " + baseData.code + " body: " + baseData)
                        var code4 = baseData.code
                        if (code4 == null) {
                            code4 = "10003"
                        }
                        // The message falls back from message to msg, then to a fixed text.
                        var message = baseData.message
                        if (message == null) {
                            message = baseData.msg
                            if (message == null) {
                                message = "Response body return error"
                            }
                        }
                        GlobalUiBus.showError(ApiError(code4, message))
                    }
                } else {
                    if (clearError) {
                        GlobalUiBus.events.tryEmit(ErrorCleared)
                    }
                    // The callback receives the data before the login fields are stored, even when
                    // that data is null.
                    loginResultHandler.invoke(baseData.data)
                    val loginInfoBean2 = baseData.data as LoginInfoBean?
                    if (loginInfoBean2 != null) {
                        AppConfig.login.g().nickname = (baseData.data as LoginInfoBean?)?.nickname
                        AppConfig.login.g().id = (baseData.data as LoginInfoBean?)?.id
                        AppConfig.login.g().passengerPhone = (baseData.data as LoginInfoBean?)?.passengerphone
                        // The two launches run independently; the second starts the login with the
                        // returned id after its own delay.
                        loginViewModel2.viewModelScope.launch(block = StateEmitter())
                        loginViewModel2.viewModelScope.launch(block = DelayedLoginSaver(baseData, loginViewModel2))
                    }
                }
            } else {
                // The meta code serves both as the error code and as part of the message text.
                val str = "Error code: $code"
                when (code) {
                    401 -> GlobalUiBus.showError(ApiError(code.toString(), str))
                    else -> GlobalUiBus.showError(ApiError(code.toString(), str))
                }
            }
        } catch (e: Exception) {
            val str2 = "Network call failed: " + e.message
            GlobalUiBus.showError(ApiError("10002", str2))
        }
    }
}
