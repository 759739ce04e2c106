/*
 * Fetches a company's cancellation rules and hands them to OrderDetailViewModel.computeRefund,
 * which reports through the supplied five-argument callback. The request path shows a loading
 * indicator and calls getCancelRules. It then checks, in turn, that a response exists, that the
 * HTTP call succeeded, that a body exists and what body.code holds. Every failure ends in a
 * GlobalUiBus error and returns without invoking the callback. The class at the end wraps the same
 * call as a CoroutineScope lambda so it can be passed to launch.
 */
package app.callcar

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import com.telletec.driver.data.CancelRulesBean

suspend fun FetchCancelRulesContinuation(
    companyId: String,
    viewModel: OrderDetailViewModel,
    rulesCallback: (Boolean, String, String, Double, List<String>) -> Unit
) {
    try {
        val params = mapOf("company_id" to companyId)
        GlobalUiBus.showLoadingForCreatingOrder()

        val apiResponse = viewModel.repository.apiService.getCancelRules(params)

        if (apiResponse != null) {
            val httpStatus = apiResponse.code()

            if (apiResponse.isSuccessful) {
                val body = apiResponse.body()
                if (body != null) {
                    // Only 200, 0 and 203 fall through to read data, after clearing any shown
                    // error. A null code lands in the else branch and is reported as 10003.
                    when (val code = body.code) {
                        "200", "0", "203" ->
                            GlobalUiBus.eventSender.dispatch(ErrorCleared)
                        "40304", "10008", "11111" -> {
                            GlobalUiBus.showError(ApiError(code ?: "10000", "登录已过期，请重新登录"))
                            DefaultEmitCoroutine().emit()
                            return
                        }

                        "40310" -> {
                            GlobalUiBus.showError(ApiError(code ?: "10000", "设备时间不正确，请设置为网络时间"))
                            return
                        }

                        else -> {
                            Log.d("TestRequestError", "body.code: " + body.code + " body: " + body)
                            GlobalUiBus.showError(
                                ApiError(
                                    code ?: "10003",
                                    body.message ?: body.msg ?: "Response body return error"
                                )
                            )
                            return
                        }
                    }

                    // If data holds an object of another type, this cast throws
                    // ClassCastException, which the generic catch logs as 10002 without calling
                    // the callback.
                    val dataBody = body.data as CancelRulesBean?
                    when (dataBody) {
                        is CancelRulesBean -> {
                            viewModel.computeRefund(dataBody, rulesCallback)
                            return
                        }
                        else -> {
                            // Null data still answers the callback, with false, zero amounts and
                            // no rule lines.
                            rulesCallback(false, "0.00", "0.00", 0.0, emptyList())
                            return
                        }
                    }
                } else {
                    GlobalUiBus.showError(ApiError("10001", "Response body is null"))
                }
            } else {
                val errorMsg = "Error code: $httpStatus"

                // Every status, 401 included, yields the same kind of error; for example, 503
                // becomes ApiError("503", "Error code: 503").
                when (httpStatus) {
                    401 -> {
                        GlobalUiBus.showError(ApiError(httpStatus.toString(), errorMsg))
                    }
                    else -> {
                        GlobalUiBus.showError(ApiError(httpStatus.toString(), errorMsg))
                    }
                }
            }
        } else {
            GlobalUiBus.showError(ApiError("10000", "Response is null"))
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Cancellation is rethrown so the launching scope can stop; otherwise the catch below
        // would log it as a network failure.
        throw e
    } catch (e: Exception) {
        GlobalUiBus.logError("10002", "Network call failed: " + e.message)
    }
}

/** [FetchCancelRulesContinuation] as a coroutine body for `launch`, in the form MultiActionLambda mode 2 builds it. */
@Suppress("UNUSED_PARAMETER")
class FetchCancelRulesContinuation(
    val companyId: String,
    val viewModel: OrderDetailViewModel,
    val rulesCallback: (Boolean, String, String, Double, List<String>) -> Unit,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Called with three arguments, this resolves to the top-level suspend function rather than the
     * four-parameter constructor. The scope argument is not used.
     */
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = FetchCancelRulesContinuation(companyId, viewModel, rulesCallback)
}
