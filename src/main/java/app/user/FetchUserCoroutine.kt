/*
 * Fetches the current user's wallet info through the repository's API service and turns each
 * outcome into UI bus events. It builds a one-entry parameter map from the stored user id, sends a
 * loading event, then awaits getWalletInfo. The reply is sorted by HTTP status, then by whether a
 * body is present, then by the body's code. The bus then receives either ErrorCleared with a data
 * update, or a single ApiError carrying its own code.
 */
package app.user

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.config.AppConfig
import app.data.api.ApiError
import app.data.api.AppApiService
import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.WalletInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import retrofit2.Response

/**
 * Reports every outcome except cancellation through GlobalUiBus instead of throwing, and writes viewModel.data only on
 * a success code.
 */
suspend fun fetchUser(viewModel: UserViewModel) {
    // This code is used only by the generic exception handler at the end.
    val exceptionCode = "10002"

    // Both flags are fixed here: showLoading gates the loading and ErrorCleared events, and
    // showError gates every showError call.
    var showLoading = true
    val showError = true

    // The string template sends the textual form of userId as the only request parameter.
    val gameId = "${AppConfig.instance.getUserInfo().userId}"
    val paramMap = mapOf(
        "userId" to gameId
    )


    try {
        // 1. Show loading
        if (showLoading) GlobalUiBus.instance.sendDefaultEvent()

        // 2. suspend: call the API
        @Suppress("UNCHECKED_CAST")
        val response: Response<BaseData<WalletInfo>>? = (viewModel.repository.api as AppApiService).getWalletInfo(paramMap)

        // A null Response is reported under code 10000 and nothing else happens.
        if (response == null) {
            if (showError)
                GlobalUiBus.instance.showError(ApiError("10000", "Response is null"))
        }
        else
        {
            // The HTTP status is used only when the call is not successful; for example, 500
            // becomes ApiError("500", "Error code: 500").
            val connectionError = response.code()
            if (response.isSuccessful) {
                val baseData = response.body()

                if (baseData == null) {
                    if (showError)
                        GlobalUiBus.instance.showError(ApiError("10001", "Response body is null"))
                }
                else
                {
                    when {
                        // These three body codes are the only path that writes viewModel.data, and
                        // ErrorCleared is sent just before the write.
                        baseData.code == "200" || baseData.code == "0" || baseData.code == "203" -> {
                            if (showLoading)
                                GlobalUiBus.instance.showEvent(ErrorCleared)
                            // Success
                            viewModel.data.value = baseData.data
                        }
                        // These codes show the error first, then clear the stored user info, and
                        // runBlocking waits for that to finish before fetchUser returns.
                        baseData.code == "40304" || baseData.code == "10008" || baseData.code == "11111" -> {
                            if (showError) GlobalUiBus.instance.showError(ApiError(baseData.code ?: "10000", "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"))
                            // Handle token expiration
                            runBlocking {
                                AppConfig.instance.getUserInfo().clear()
                            }
                        }
                        // Code 40310 only shows its error and leaves the data and user info
                        // unchanged.
                        baseData.code == "40310" -> {
                            if (showError)
                                GlobalUiBus.instance.showError(ApiError(baseData.code ?: "10000", "\u8bbe\u5907\u65f6\u95f4\u4e0d\u6b63\u786e\uff0c\u8bf7\u8bbe\u7f6e\u4e3a\u7f51\u7edc\u65f6\u95f4"))
                            // Handle time error
                        }

                        else -> {
                            Log.d("TestRequestError", "body.code: ${baseData.code} body: $baseData")
                            // Business error
                            if (showError)
                                // A null code falls back to 10003, and the text falls back from
                                // message to msg to a fixed string.
                                GlobalUiBus.instance.showError(ApiError(baseData.code ?: "10003", baseData.message ?: baseData.msg ?: "Response body return error"))
                        }
                    }
                }
            }
            else
            {
                if (showError)
                    GlobalUiBus.instance.showError(ApiError(connectionError.toString(), "Error code: $connectionError"))
            }
        }
    } catch (e: CancellationException) {
        // CancellationException is rethrown so cancellation reaches the caller; being an
        // Exception, it would otherwise be caught below and reported as 10002.
        throw e
    } catch (e: Exception) {
        // 3. Exception handling
        if (showError)
            // Any other thrown Exception is reported as 10002 with its message.
            GlobalUiBus.instance.showError(ApiError(exceptionCode, "Network call failed: ${e.message}"))
    }
}
