/*
 * Removes one contact by id through the contact service and reports the result on the shared UI
 * bus. deleteUser checks the outcome in the same order as adding a contact: exception, null
 * response, HTTP status, null body, then the body's code string. Only "200", "0" and "203" count
 * as success. DeleteUserCoroutine wraps the call as a suspend function object that launch can run.
 */
package app.call

import android.util.Log
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.util2.ErrorLogger
import app.util2.ToastHelper
import app.config.AppConfig
import com.telletec.basemodule.data.BaseData
import kotlinx.coroutines.CancellationException
import retrofit2.Response

/**
 * Returns Unit in every case, so callers learn the outcome only from the toast, the bus or the
 * reloaded contact list.
 */
suspend fun ContactViewModel.deleteUser(contactId: String) {
    val apiResponse: Response<BaseData<Any>>?
    try {
        // "sign" is a fixed value sent with every request
        val requestBodyMap: Map<String, String> = mapOf("id" to contactId, "sign" to "vepMXAyON4Y2iUmCU8kBK00Wp4jnyWK6WSVlCR86oDLEOYyIM0Z/qSwWpTG1hxGB7LVvA8OLZqG9FFOaku2X33spidhBYWG+8iwX9+ottphviMiG2JL+y6zta3bxGrgYOGu8Nmii6VfiVyoU1clid3F7CLodljKhuuY1yVEbOFxSZ16C/cag/Oy4UUUlzXvsSwFv4K5/FLX5QV3GKhtxqF6aEcUqLJquJPDUNq/OZZuaRnb++z9wtJvTk+HKnDbIUmNuolvqFTOM+V7WS0AvUsSCVgChHoQsUf7Lz2j0kr1PC1X78mPEn82nz8+Al6/AFSNHDeoknBTzpnNgmrm5OQ==")

        // The contact is identified to the service only by the "id" entry; the body has no name or
        // phone fields.
        apiResponse = repository.userContactService.deleteUserContact(requestBodyMap)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        val errorMessage = "Network call failed: ${e.message}"
        ErrorLogger.log("10002", errorMessage)
        // Returning here skips all GlobalUiBus and toast calls below.
        return
    }

    try {
        if (apiResponse == null) {
            GlobalUiBus.showError(
                ApiError( "10000",
                    "Response is null"
                )
            )
            return
        }

        val meta: okhttp3.Response = apiResponse.raw()
        val statusCode = meta.code

        if (meta.isSuccessful) {
            val responseBody = apiResponse.body()

            if (responseBody != null) {
                when (responseBody.code) {
                    "200",
                    "0",
                    "203" -> {
                        GlobalUiBus.errorState.post(ErrorCleared)
                        ToastHelper.showToast(context, "删除成功")
                        // Reloads the list after the toast, passing an empty string when the
                        // current user's userId is null.
                        fetchContacts(AppConfig.instance.currentUser().userId ?: "")
                    }

                    "40304",
                    "10008",
                    "11111" -> {
                        GlobalUiBus.showError(
                            ApiError(
                                responseBody.code ?: "10000",
                                "登录已过期，请重新登录"
                            )
                        )
                        // Called only after the error is posted, for the three session codes
                        // above.
                        DefaultEmitCoroutine().emit()
                    }

                    "40310" -> {
                        GlobalUiBus.showError(
                            ApiError(
                                responseBody.code ?: "10000",
                                "设备时间不正确，请设置为网络时间"
                            )
                        )
                    }

                    else -> {
                        // Logs the full body at debug level under the tag TestRequestError before
                        // posting the error.
                        Log.d("TestRequestError", "body.code: "+ responseBody.code  + " body: " + responseBody)

                        GlobalUiBus.showError(
                            ApiError(
                                responseBody.code ?: "10003",
                                responseBody.message ?: responseBody.msg ?: "Response body return error"
                            )
                        )
                    }
                }
            } else {
                GlobalUiBus.showError(
                    ApiError(
                        "10001",
                        "Response body is null"
                    )
                )
            }
        } else {
            // HTTP failures carry the numeric status as the code string, so 401 becomes "401".
            GlobalUiBus.showError(
                ApiError(
                    statusCode.toString(),
                    "Error code: ${meta.code}"
                )
            )
        }
    } catch (e: Exception) {
        // Uses the same rethrow-then-log rule as the request block, now covering exceptions from
        // the bus, toast and refresh.
        if (e is CancellationException) throw e
        val errorMessage = "Network call failed: ${e.message}"
        ErrorLogger.log("10002", errorMessage)
    }
}

/** [deleteUser] as a coroutine body for `launch`, in the form its callers build it. */
@Suppress("UNUSED_PARAMETER")
class DeleteUserCoroutine(val contactId: String, val viewModel: ContactViewModel, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Ignores the scope argument and runs deleteUser on whichever coroutine invokes it; the
     * completion parameter is not kept.
     */
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = viewModel.deleteUser(contactId)
}
