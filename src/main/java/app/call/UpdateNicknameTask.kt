/*
 * Sends a nickname change for a user and calls a navigation callback when the server accepts it.
 * execute is a suspend function and runs in the caller's coroutine. The SettingsViewModel supplies
 * only the repository whose api is cast for the request. After the HTTP check and the body-code
 * check, only a success code reaches onSuccess. Every other outcome is reported as an error and
 * the callback is skipped.
 */
package app.call

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.data.api.UserContactService
import app.ui.contact.NavigationCallback
import app.util2.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

/**
 * userId is sent under the key id, and nickname is sent exactly as given; this class does no
 * trimming or empty check.
 */
class UpdateNicknameTask(
    private val userId: String,
    private val nickname: String,
    private val viewModel: SettingsViewModel,
    private val onSuccess: NavigationCallback
) {
    /**
     * repository.api must be a UserContactService. A failed cast, a network error or any other
     * exception except cancellation is logged and shown under 10002, and onSuccess is not called.
     * Cancellation is rethrown to the caller.
     */
    suspend fun execute() {
        try {
            // 准备请求参数
            val params = mapOf(
                "id" to userId,
                "nickname" to nickname,
                "sign" to "vepMXAyON4Y2iUmCU8kBK00Wp4jnyWK6WSVlCR86oDLEOYyIM0Z/qSwWpTG1hxGB7LVvA8OLZqG9FFOaku2X33spidhBYWG+8iwX9+ottphviMiG2JL+y6zta3bxGrgYOGu8Nmii6VfiVyoU1clid3F7CLodljKhuuY1yVEbOFxSZ16C/cag/Oy4UUUlzXvsSwFv4K5/FLX5QV3GKhtxqF6aEcUqLJquJPDUNq/OZZuaRnb++z9wtJvTk+HKnDbIUmNuolvqFTOM+V7WS0AvUsSCVgChHoQsUf7Lz2j0kr1PC1X78mPEn82nz8+Al6/AFSNHDeoknBTzpnNgmrm5OQ==",
            )
            // 发送网络请求
            val response = (viewModel.repository.api as UserContactService).changeNickname(params)

            // A null response ends execute as 10000 without calling onSuccess.
            if (response == null) {
                GlobalUiBus.showError(ApiError("10000", "Response is null"))
                return
            }

            when (response.isSuccessful) {
                true -> {
                    val body = response.body()
                    if (body != null) {
                        when (body.code) {
                            "200", "0", "203" -> {
                                // ErrorCleared is emitted before onSuccess, and onSuccess runs on
                                // whatever dispatcher called execute.
                                GlobalUiBus.events.tryEmit(ErrorCleared)
                                // 昵称修改成功，执行回调
                                onSuccess()
                            }
                            "40304", "10008", "11111" -> {
                                GlobalUiBus.showError(ApiError(
                                    code = body.code ?: "10000",
                                    message = "登录已过期，请重新登录"
                                ))
                                // For 40304, 10008 and 11111, both the error and the emit run, and
                                // onSuccess is not called.
                                DefaultEmitCoroutine().emit()
                            }
                            "40310" -> {
                                GlobalUiBus.showError(ApiError(
                                    code = body.code ?: "10000",
                                    message = "设备时间不正确，请设置为网络时间"
                                ))
                            }
                            else -> {
                                // A null body code falls back to 10003, and the message is taken
                                // from message, then msg, then fixed text. Example: code "9" with
                                // both null gives ("9", "Response body return error").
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
                // Any unsuccessful status, 401 included, becomes an ApiError with the status as
                // text for the code, and the body is not read.
                false -> {
                    val code = response.code()
                    GlobalUiBus.showError(ApiError(code.toString(), "Error code: $code"))
                }
            }
        } catch (e: CancellationException) {
            // This clause is placed before the Exception clause because CancellationException
            // extends Exception. In the other order, cancellation would be swallowed and logged.
            throw e
        } catch (e: Exception) {
            val errMsg = "Network call failed: ${e.message}"
            ErrorLogger.log("10002", errMsg)
        }
    }
}
