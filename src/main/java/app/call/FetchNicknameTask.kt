/*
 * Fetches a user's launch info and copies its nickname into both a ProfileViewModel and the shared
 * account info in AppConfig. execute is a suspend function, so the caller supplies the coroutine.
 * It sends the user id, checks the HTTP outcome and then the body's code, and routes each failure
 * to GlobalUiBus.showError. Exceptions other than cancellation go to ErrorLogger instead.
 */
package app.call

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.AppApiService
import app.data.api.DefaultEmitCoroutine
import app.config.AppConfig
import app.util2.ErrorLogger

class FetchNicknameTask(
    private val userId: String,
    private val viewModel: ProfileViewModel
) {
    /**
     * Requires viewModel.repository.api to be an AppApiService. A failed cast or any other
     * exception other than cancellation is logged and shown under 10002.
     */
    suspend fun execute() {
        try {
            // 准备请求参数
            val params = mapOf(
                "userId" to userId
            )

            // The request key here is userId, not the user_id used by ContactViewModel.
            val response = (viewModel.repository.api as AppApiService).getLaunchInfo(params)

            if (response == null) {
                GlobalUiBus.showError(ApiError("10000", "Response is null"))
                return
            }

            when (response.isSuccessful) {
                true -> {
                    val body = response.body()
                    if (body != null) {
                        // 检查业务逻辑状态码
                        when (body.code) {
                            "200", "0", "203" -> {
                                GlobalUiBus.events.tryEmit(ErrorCleared)

                                // A success code with null data or a null nickName changes
                                // nothing, although ErrorCleared has already been emitted.
                                body.data?.let { launchInfoBean ->
                                    // 更新ProfileViewModel的状态
                                    launchInfoBean.nickName?.let { newNickname ->
                                        viewModel.nickname.value = newNickname
                                        // This keeps AppConfig in step with the screen, because
                                        // ProfileViewModel reads its nickname from AppConfig only
                                        // when it is constructed.
                                        AppConfig.accountInfo.info().nickname = newNickname
                                    }
                                }
                            }
                            "40304", "10008", "11111" -> {
                                GlobalUiBus.showError(ApiError(
                                    code = body.code ?: "10000",
                                    message = "登录已过期，请重新登录"
                                ))
                                // The login-expired group both shows the error and calls emit.
                                // 40310 and other codes only show the error.
                                DefaultEmitCoroutine().emit()
                            }
                            "40310" -> {
                                GlobalUiBus.showError(ApiError(
                                    code = body.code ?: "10000",
                                    message = "设备时间不正确，请设置为网络时间"
                                ))
                            }
                            else -> {
                                Log.d("TestRequestError", "body.code: ${body.code} body: $body")
                                GlobalUiBus.showError(ApiError(
                                    code = body.code ?: "10003",
                                    message = body.message ?: body.msg ?: "Response body return error"
                                ))
                            }
                        }
                    } else {
                        GlobalUiBus.showError(ApiError("10001", "Response body is null"))
                    }
                }
                // Any unsuccessful status becomes an ApiError with the status as text for the
                // code. For example, 404 gives ("404", "Error code: 404").
                false -> {
                    val code = response.code()
                    GlobalUiBus.showError(ApiError(code.toString(), "Error code: $code"))
                }
            }
        } catch (e: CancellationException) {
            // This clause has to come before the Exception clause. CancellationException is itself
            // an Exception, and the first matching clause wins.
            throw e
        } catch (e: Exception) {
            val errMsg = "Network call failed: ${e.message}"
            ErrorLogger.log("10002", errMsg)
        }
    }
}
