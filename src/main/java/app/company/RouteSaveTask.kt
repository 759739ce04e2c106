/*
 * Sends the pick-up and drop-off coordinates and names from uiState, together with companyId and a
 * fixed entryType, to isLineArea. The response goes through null, HTTP-status and null-body checks
 * and then a switch on the business code. Each failure shows an ApiError on GlobalUiBus and
 * returns. Only a success code clears the error bus and passes body.data to the callback.
 * Session-expiry codes also launch a logout in viewModelScope.
 */
package app.company

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.util2.ErrorLogger
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

internal suspend fun routeSaveTask(state: HomeViewModel,callback: (Any?) -> Any) {
    // The state is read once here, so changes to uiState while the request is in flight do not
    // reach params.
    val currentState = state.uiState.value
    // String templates turn a missing LatLng into the text "null". For example, if
    // upCarAddressLatLng is null, startLng and startLat are both sent as "null" instead of the
    // call failing.
    val params = mapOf(
        "companyId"    to "${currentState.companyID}",
        "startLng"     to "${currentState.upCarAddressLatLng?.longitude}",
        "startLat"     to "${currentState.upCarAddressLatLng?.latitude}",
        "endLng"       to "${currentState.downCarAddressLatLng?.longitude}",
        "endLat"       to "${currentState.downCarAddressLatLng?.latitude}",
        "start"        to "${currentState.upCarAddressName}",
        "end"          to "${currentState.downCarAddressName}",
        "entryType"    to "1",
    )
    try {
        val result = state.api.isLineArea(params)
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
            "200", "203", "0" -> true            // 0是成功的
            "40304", "10008", "11111" -> {                 // 登录过期等错误处理
                GlobalUiBus.showError(ApiError(body.code ?: "10000", "登录已过期，请重新登录"))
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
        if (isSuccess) {
            //  如果 请求成功 发送一个空的失败数据 清除错误信息
            GlobalUiBus.events.emit(ErrorCleared)
            // The callback's return value is ignored. body.data may be null and is passed through
            // unchanged.
            callback.invoke(body.data)
        } else {
            Log.d("TestRequestError", "body.code: ${body.code} body: ${body}")
            GlobalUiBus.showError(
                ApiError(
                    body.code ?: "10003",
                    body.message ?: body.msg ?: "Response body return error"
                )
            )
        }

    } catch (e: CancellationException) {
        // This is rethrown before the generic Exception handler so that cancellation of the caller
        // is not treated as a network failure.
        throw e
    } catch (e: Exception) {
        // An exception is logged and shown on the UI bus, and the callback is not called.
        ErrorLogger.log("10002",  "Network call failed: ${e.message}")
    }


}
