/*
 * Waits one second, fetches the user's journeys for a fixed set of status codes, and stores the
 * list in uiState as userOrderList with its size as pendingCount. The response goes through three
 * checks (null response, non-2xx status, null body) and then a switch on the business code. Each
 * failure shows an ApiError on GlobalUiBus and returns without touching the state. Session-expiry
 * codes also trigger a logout.
 */
package app.company

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.config.AppConfig
import app.util2.ErrorLogger
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException

internal suspend fun listSyncTask(userId: String,state: HomeViewModel)  {
    // The delay is outside the try, so cancellation during the pause propagates directly and the
    // request is never sent.
    delay(1000)
    // This holds the state flow itself, not a snapshot, so the update below applies to whatever
    // state is current when the response arrives.
    val currentState = state.uiState
    try {
        val params = mapOf(
            "user_id" to userId,
            "status" to "1,2,3,4,7,10,11,12,19",
            )
        val result = state.api.getUserJourney(params)
        if (result == null) {
            GlobalUiBus.showError(ApiError("10000", "Response is null"))
            return
        }

        if (!result.isSuccessful) {
            GlobalUiBus.showError(
                ApiError(
                    result.code().toString(),  // 转换为String
                    "Error code: ${result.code()}"
                )
            )
            return
        }

        val body = result.body()
        if (body == null) {
            GlobalUiBus.showError(ApiError("10001", "Response body is null"))
            return
        }

        // 检查业务逻辑的成功状态
        val isSuccess = when (body.code) {
            "200", "203","0" -> true            // 0是成功的
            "40304", "10008","11111" -> {                 // 登录过期等错误处理
                GlobalUiBus.showError(ApiError(body.code ?: "10000", "登录已过期，请重新登录"))
                // Logout is launched separately. The session-expired path leaves userOrderList
                // unchanged.
                state.viewModelScope.launch {
                    DefaultEmitCoroutine.logout() // 退出登录
                }
                return
            }

            "40310" -> {                 // 设备时间错误处理
                GlobalUiBus.showError(ApiError(body.code ?: "10000", "设备时间不正确，请设置为网络时间"))
                return
            }

            else -> false
        }
        // Only codes 200, 203 and 0 reach this point as true, because the expiry and device-time
        // branches have already returned. Any other code, including null, goes to the else branch.
        if (isSuccess) {
            //  如果 请求成功 发送一个空的失败数据 清除错误信息
            GlobalUiBus.events.emit(ErrorCleared)
            val list = body.data
            // A null list stores a count of 0, but userOrderList is still set to null.
            AppConfig.accountInfo.g().pendingCount = list?.size ?:0
            currentState.update { it.copy(userOrderList = list) }


        } else {
            Log.d("TestRequestError", "body.code: ${body.code} body: ${body}")
            GlobalUiBus.showError(
                ApiError(
                    body.code ?: "10003",
                    body.message ?: body.msg ?: "Response body return error"
                )
            )
        }

    } catch (e: Exception) {
        // CancellationException must escape the catch so that the calling coroutine can still be
        // cancelled, rather than the cancellation being swallowed as a network error.
        if (e is CancellationException) throw e
        // On an exception, userOrderList keeps its previous value and the error is logged and shown.
        ErrorLogger.log("10002",  "Network call failed: ${e.message}")
        return
    }

}
