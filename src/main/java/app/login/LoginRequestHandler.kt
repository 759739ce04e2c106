/*
 * Sends one SMS auto-login request through the view model's service and reports every outcome on
 * the global UI bus, starting with a default event. For body codes 200, 0 or 203 it clears the
 * error state and, when data is present, fills nickname, id and passenger phone on the current
 * account and launches two coroutines in the view model scope before invoking the callback. Expiry
 * codes and the device-time code only show fixed error messages, without calling the callback. Any
 * other body code calls the callback with null and shows the server's message. A non-2xx status, a
 * null body or a thrown exception each end in an error event, while cancellation is rethrown.
 */
package app.login

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.ui.dialog.LoginResultHandler
import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.LoginInfoBean
import app.config.AppConfig
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException

/**
 * 发送登录请求（带微信 code 时绑定该微信），并按返回码处理结果。
 */
class LoginRequestHandler(
    private val repository: LoginViewModel,
    private val params: Map<String, Any>,
    private val callback: LoginResultHandler
) {
    suspend fun handle() {
        try {
            GlobalUiBus.instance.sendDefaultEvent()
            val api = repository.service.service
            val response = api.smsLoginAuto(params)

            val httpCode = response.code()
            var bodyCode: String
            if (response.isSuccessful) {
                val body: BaseData<LoginInfoBean>? = response.body()
                if (body != null) {
                    // A missing body code becomes "10000", which matches no branch above the final
                    // else, so a body without a code is handled as an unknown failure.
                    bodyCode = body.code ?: "10000"
                    if (bodyCode == "200" || bodyCode == "0" || bodyCode == "203") {
                        GlobalUiBus.instance.errorState.tryEmit(ErrorCleared)
                        val loginInfo = body.data
                        if (loginInfo != null) {
                            AppConfig.accountInfo.current().apply {
                                nickname = loginInfo.nickname
                                userId = loginInfo.id
                                passengerPhone = loginInfo.passengerphone
                            }
                            // Neither launch is joined, so handle can return before the bufferA
                            // signal is sent or before the 1200 ms delayed startLogin runs.
                            repository.viewModelScope.launch(block = StateEmitter())
                            repository.viewModelScope.launch {
                                DelayedLoginSaver(body, repository).save()
                            }
                        }
                        // The callback runs once the account above is set (what it refreshes reads
                        // the user id), and it may receive null data.
                        callback(body.data)
                    } else if (bodyCode == "40304" || bodyCode == "10008" || bodyCode == "11111") {
                        GlobalUiBus.instance.showError(ApiError(body.code ?: "10000", "登录已过期，请重新登录"))
                        DefaultEmitCoroutine().emit()
                    } else if (bodyCode == "40310") {
                        GlobalUiBus.instance.showError(ApiError(body.code ?: "10000", "设备时间不正确，请设置为网络时间"))
                    } else {
                        callback(null)
                        Log.d("TestRequestError", "body.code: ${body.code} body: $body")
                        GlobalUiBus.instance.showError(ApiError(body.code ?: "10003", body.message ?: body.msg ?: "Response body return error"))
                    }
                } else {
                    GlobalUiBus.instance.showError(ApiError("10001", "Response body is null"))
                }
            } else {
                bodyCode = "Error code: $httpCode"
                GlobalUiBus.instance.showError(ApiError(httpCode.toString(), bodyCode))
            }
        } catch (e: Exception) {
            // Rethrown so that cancelling the calling coroutine stops it instead of being reported
            // as a network failure.
            if (e is CancellationException) throw e
            GlobalUiBus.instance.showError(ApiError("10002", "Network call failed: ${e.message}"))
        }
    }
}
