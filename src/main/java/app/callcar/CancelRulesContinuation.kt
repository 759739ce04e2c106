package app.callcar

import J2.U
import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.common.UiEventSender
import app.data.api.ApiError
import app.data.api.AppApiService
import app.data.api.DefaultEmitCoroutine
import app.ui.ListResultHandler
import app.util2.ErrorLogger
import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.CancelRulesBean

/**
 * Fetches cancel rules for the current company. On codes "200", "0" or "203" it passes
 * prepay_user_cancel_rules.content to requestCallback.
 */
internal suspend fun cancelRulesContinuation(
    viewModel: CallCarViewModel,
    requestCallback: ListResultHandler
) {
    // companyId is read once, before the request, and a null value goes into the map unchanged.
    val params = mapOf("company_id" to viewModel.companyId.value)
    try {
        GlobalUiBus.instance
        UiEventSender.sendDefaultEvent()
        val apiService = viewModel.repository.service
        // A service that is not an AppApiService makes this cast throw. The catch below then only
        // logs it.
        val response = (apiService as AppApiService).cancelAndRefund(params) as U?

        if (response == null) {
            "Response is null".let { msg -> app.common.GlobalUiBus.instance.emit(ApiError("10000", msg)) }
            return
        }

        val responseData = response.a
        if (!responseData.p_2) {
            val errorCode = responseData.d.toString()
            if (errorCode != "401") {
                val errorMessage = "Error code: $errorCode"
                app.common.GlobalUiBus.instance.emit(ApiError(errorCode, errorMessage))
            } else {
                val errorCode = responseData.d.toString()
                val errorMessage = "Error code: $errorCode"
                app.common.GlobalUiBus.instance.emit(ApiError(errorCode, errorMessage))
            }
        } else {
            val bodyData = response.b
            if (bodyData == null) {
                "Response body is null".let { msg -> app.common.GlobalUiBus.instance.emit(ApiError("10001", msg)) }
            } else {
                val data = bodyData as BaseData?
                if (data != null && (data.code == "200" || (data.code == "0" || data.code == "203"))) {
                    app.common.GlobalUiBus.instance.emit(ErrorCleared)
                    // A null data field or a null prepay_user_cancel_rules still invokes the
                    // callback, with null. A data value of another type throws here and is logged.
                    val d = data.data as CancelRulesBean?
                    requestCallback(d?.prepay_user_cancel_rules?.content)
                } else {
                    val errorCode = data?.code
                    if (errorCode != null && (errorCode == "40304" || errorCode == "10008" || errorCode == "11111")) {
                        "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55".let { msg ->
                            app.common.GlobalUiBus.instance.emit(ApiError(data?.code ?: "10000", msg))
                        }
                        // Only codes "40304", "10008" and "11111" reach this call, after their
                        // message is emitted.
                        Z1.z.y(DefaultEmitCoroutine(2, null))
                    } else if (errorCode != null && errorCode == "40310") {
                        "\u8bbe\u5907\u65f6\u95f4\u4e0d\u6b63\u786e\uff0c\u8bf7\u8bbe\u7f6e\u4e3a\u7f51\u7edc\u65f6\u95f4".let { msg2 ->
                            app.common.GlobalUiBus.instance.emit(ApiError(data?.code ?: "10000", msg2))
                        }
                    } else {
                        Log.d("TestRequestError", "body.code: ${data?.code} body: $data")
                        // The code defaults to "10003" only when it is null. The message tries
                        // message, then msg, then fixed text.
                        app.common.GlobalUiBus.instance.emit(ApiError(data?.code ?: "10003", data?.message ?: (data?.msg ?: "Response body return error")))
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Failures here are logged under "10002" and not emitted. requestCallback is not invoked
        // at all.
        val msg = "Network call failed: ${e.message}"
        ErrorLogger.log("10002", msg)
    }
}
