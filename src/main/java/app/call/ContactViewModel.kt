/*
 * Loads a user's contacts over the network and exposes them as Compose state. fetchContacts
 * launches a coroutine in viewModelScope, casts repository.api to send the request, and then sorts
 * the outcome: a null response, an unsuccessful HTTP status, a missing body, or a business code
 * carried in the body. Only the success codes fill contacts, hasContacts and phone. Every other
 * outcome goes to GlobalUiBus.showError and leaves the state as it was.
 */
package app.call

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.data.api.UserContactService
import app.data.ApiHolder
import com.telletec.driver.data.ContactBean
import app.util2.ErrorLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Both parameters are ApiHolder, but fetchContacts uses only repository. Its api must be a
 * UserContactService, or the cast fails and the failure is logged and shown as an error.
 */
class ContactViewModel(
    holder: ApiHolder,
    val repository: ApiHolder,
    val context: Context
) : ViewModel() {
    /**
     * Set only by a success reply. It is false both when data is null and when data is an empty
     * list.
     */
    val hasContacts = mutableStateOf(false)  // 是否有联系人
    /**
     * Phone of the first contact in the last successful reply. It is empty when the list is null
     * or empty, or when that contact's phone is null.
     */
    val phone = mutableStateOf("")        // 联系人电话
    @JvmField val isBusy = mutableStateOf(false)           // 是否处理中
    //联系人信息列表
    val contacts = mutableStateOf(listOf<ContactBean>())

    /**
     * 查询添加的联系人
     */
    fun fetchContacts(userId: String) {
        // Each call starts a separate coroutine, which is cancelled when the ViewModel is cleared.
        // Calls are not serialized, so if two requests overlap, whichever success reply is handled
        // last sets the state.
        viewModelScope.launch {
            // Any exception is passed to ErrorLogger under 10002 and shown on GlobalUiBus.
            // This includes a failed cast or a network error. contacts, hasContacts
            // and phone keep their previous values.
            try {
                // 准备请求参数
                val params = mapOf(
                    "user_id" to userId,
                    "sign" to "vepMXAyON4Y2iUmCU8kBK00Wp4jnyWK6WSVlCR86oDLEOYyIM0Z/qSwWpTG1hxGB7LVvA8OLZqG9FFOaku2X33spidhBYWG+8iwX9+ottphviMiG2JL+y6zta3bxGrgYOGu8Nmii6VfiVyoU1clid3F7CLodljKhuuY1yVEbOFxSZ16C/cag/Oy4UUUlzXvsSwFv4K5/FLX5QV3GKhtxqF6aEcUqLJquJPDUNq/OZZuaRnb++z9wtJvTk+HKnDbIUmNuolvqFTOM+V7WS0AvUsSCVgChHoQsUf7Lz2j0kr1PC1X78mPEn82nz8+Al6/AFSNHDeoknBTzpnNgmrm5OQ=="
                )
                // 发送网络请求
                val response =
                    (repository.api as UserContactService).queryUserContacts(params)
                // A null response is reported as 10000 and ends the coroutine before any status or
                // body is read.
                if (response == null) {
                    GlobalUiBus.showError(
                        ApiError(
                            "10000",
                            "Response is null"
                        )
                    )
                    return@launch
                }
                // Two levels are checked in turn: first the HTTP outcome, then, for a successful
                // one, the code string inside the body.
                when (response.isSuccessful) {
                    true -> {
                        val body = response.body()
                        if (body != null) {
                            // 检查业务逻辑状态码
                            when (body.code) {
                                "200", "0", "203" -> {
                                    // ErrorCleared is emitted for each success code, before the
                                    // three states change.
                                    GlobalUiBus.events.tryEmit(ErrorCleared)
                                    // 业务逻辑成功
                                    contacts.value = body.data ?: emptyList()
                                    // Example: data holding two contacts gives a contacts list of
                                    // size two, hasContacts true and the first contact's phone.
                                    // Null data gives an empty list, false and an empty phone.
                                    hasContacts.value  = body.data?.isNotEmpty() == true
                                    // 取第一个联系人的电话
                                    phone.value = body.data?.firstOrNull()?.phone ?: ""
                                }
                                "40304", "10008", "11111" -> {
                                    // 1. 发送错误到全局UI总线
                                    GlobalUiBus.showError(
                                        ApiError(
                                            code = body.code ?: "10000",
                                            message = "登录已过期，请重新登录"
                                        )
                                    )

                                    // 2. 发送登录过期事件
                                    DefaultEmitCoroutine().emit()

                                }
                                "40310" -> {
                                    // Only the error is shown here. Unlike the login-expired
                                    // group, no emit follows.
                                    GlobalUiBus.showError(
                                        ApiError(
                                            code = body.code ?: "10000",
                                            message = "设备时间不正确，请设置为网络时间"
                                        )
                                    )
                                }
                                else -> {
                                    // Any other code ends here, including a null one. A null code
                                    // falls back to 10003, and the message is taken from message,
                                    // then msg, then fixed text. Example: code "7" with message
                                    // null and msg "bad" gives ApiError("7", "bad").
                                    Log.d("TestRequestError", "body.code: ${body.code} body: $body")
                                    // 业务逻辑失败（有错误码但不是成功码）
                                    GlobalUiBus.showError(
                                        ApiError(
                                            code = body.code ?: "10003",
                                            message = body.message ?: body.msg ?: "Response body return error"
                                        )
                                    )
                                }
                            }
                        } else {
                            // 响应体为空
                            GlobalUiBus.showError(
                                ApiError(
                                    "10001",
                                    "Response body is null"
                                )
                            )
                        }
                    }
                    false -> {
                        val code = response.code()
                        val msg = "Error code: $code"
                        // The 401 branch and the else branch build the same ApiError, with the
                        // HTTP status as text for the code. Example: status 503 gives ("503",
                        // "Error code: 503").
                        when (code) {
                            401 -> {
                                GlobalUiBus.showError(ApiError(code.toString(),msg))
                            }
                            else -> {
                                GlobalUiBus.showError(
                                    ApiError(
                                        code.toString(),
                                        msg
                                    )
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                val errMsg = "Network call failed: ${e.message}"
                // Cancellation is rethrown so the coroutine stops instead of being logged as a
                // network failure. The check is needed because catching Exception also catches
                // CancellationException.
                if (e is CancellationException) throw e
                ErrorLogger.log("10002", errMsg)
            }
        }
    }
}
