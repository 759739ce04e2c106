/*
 * Holds the state behind an order detail screen as Compose mutable state and keeps it in step with
 * the server. loadOrderDetail fetches the order in viewModelScope, stores it in orderDetail and
 * hands a non-null detail to updateOrderStatus. updateOrderStatus derives showCancel and closed,
 * and runs a prepay countdown into remainingSeconds and countdownText. computeRefund reads the
 * stored orderDetail, so it gives a real quote only after a load has filled it. startCountdown
 * runs a separate repeating 120-second cycle, and onCleared cancels both jobs when the ViewModel
 * goes away.
 */
package app.callcar

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.GlobalUiBus
import app.data.ApiHolder
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import app.region.GsonHolder
import com.telletec.driver.data.CancelRulesBean
import com.telletec.driver.data.RulesList
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException

class OrderDetailViewModel(val repository: ApiHolder, context: Context) : ViewModel() {
    val orderDetail = mutableStateOf<com.telletec.driver.data.OrderDetailInfo?>(null)
    val hasReturnCoupon = mutableStateOf(false)
    val returnCouponText = mutableStateOf("")

    val isSubmitting = mutableStateOf(false)
    /**
     * Set once by startCountdown and reset only in onCleared, so it also acts as the flag that
     * keeps a second cycle from starting.
     */
    var countdownJob: Job? = null
    val countdownSeconds = mutableStateOf(120)

    /**
     * The job returned by GsonHolder.countDown for the prepay deadline; updateOrderStatus replaces
     * it and compares against it to tell the current timer from a cancelled one.
     */
    var timerJob: Job? = null
    val countdownText = mutableStateOf("")
    val showCancel = mutableStateOf(false)
    val closed = mutableStateOf(false)
    /**
     * Seconds left before the prepay deadline, written by the running timer's tick callback.
     */
    val remainingSeconds = mutableStateOf(0)


    fun loadOrderDetail(order_id: String) {

        viewModelScope.launch {
            val params = mapOf("order_id" to order_id)

            try {

                // Every failure reaches the user only through GlobalUiBus, and orderDetail keeps
                // its previous value on each error path.
                val baseResponse =
                    repository.apiService.getOrderInfo(params)


                if (baseResponse != null) {
                    val httpCode = baseResponse.code()


                    if (baseResponse.isSuccessful) {
                        val body = baseResponse.body()
                        if (body != null) {


                            // For the three success codes, data is stored even when null, but the
                            // status step runs only for a non-null detail, so an empty success
                            // leaves the earlier flags and timer as they were.
                            when (body.code) {
                                "200", "0", "203" -> {
                                    GlobalUiBus.clearError()
                                    val detail =
                                        (body.data)
                                    orderDetail.value = detail
                                    if (detail != null) {
                                        updateOrderStatus(detail)
                                    }
                                }


                                "40304", "10008", "11111" -> {
                                    // Session-expiry codes show a fixed message and then emit a
                                    // default event.
                                    GlobalUiBus.showError(
                                        ApiError(
                                            body.code ?: "10000",
                                            "登录已过期，请重新登录"
                                        )
                                    )

                                    DefaultEmitCoroutine().emit()
                                }

                                "40310" -> {
                                    GlobalUiBus.showError(
                                        ApiError(
                                            body.code ?: "10000",
                                            "设备时间不正确，请设置为网络时间"
                                        )
                                    )
                                }
                                // 失败
                                else -> {


                                    // Any other code is logged with the whole body, then shown
                                    // with the server's code (or 10003) and the first non-null of
                                    // message, msg and a fixed text.
                                    Log.d(
                                        "TestRequestError",
                                        "body.code: ${body.code} body: $body"
                                    )
                                    GlobalUiBus.showError(
                                        ApiError(
                                            body.code ?: "10003",
                                            body.message ?: body.msg ?: ("Response body return error")
                                        )
                                    )
                                }


                            }
                        } else {
                            GlobalUiBus.showError(ApiError("10001", "Response body is null"))
                        }
                    } else {
                        // A non-2xx HTTP reply uses the HTTP status itself as the error code, e.g.
                        // 500 becomes "500".
                        GlobalUiBus.showError(ApiError(httpCode.toString(), "Error code: $httpCode"))
                    }
                } else {
                    GlobalUiBus.showError(ApiError("10000", "Response is null"))
                }
            } catch (e: Exception) {
                // Rethrown so that cancellation of viewModelScope, as when the ViewModel is
                // cleared, stops the coroutine instead of being reported as a network failure.
                if (e is CancellationException) throw e

                GlobalUiBus.showError(ApiError("10002", "Network call failed: ${e.message}"))
            }
        }


    }

    suspend fun fetchCoupon(orderId: String) = FetchCouponContinuation(orderId, this)

    fun updateOrderStatus(detail: com.telletec.driver.data.OrderDetailInfo) {
        // The earlier timer is cancelled first, so reloading the detail never leaves two countdowns running;
        // only an open unpaid order's status below starts one again (a cancelled order's count stops).
        timerJob?.cancel()
        // Anything but an explicit pay_status of 0, including a missing one, means no prepay
        // countdown: cancel is hidden and closed follows status 7 or 10 alone.
        if (detail.pay_status == null || detail.pay_status != 0) {
            showCancel.value = false
            closed.value =
                detail.status == 7 || detail.status == 10
            return
        }

        // A countdown applies only when pay_mode is 2 and status is one of these six values.
        val isActiveStatus = detail.status in listOf(1, 3, 4, 12, 17, 19)
        val isUnpaidModel2 = detail.pay_mode == 2

        if (isUnpaidModel2 && isActiveStatus) {

            // Orders whose orderSource equals the literal shown use the report timeout, all others
            // the user timeout; a missing timeout counts as 0.
            val timeoutSeconds = if (detail.orderSource == "录单") {
                detail.prepay_report_timeout ?: 0
            } else {
                detail.prepay_user_timeout ?: 0
            }

            // create_time and the timeout are both in seconds
            val createTime =
                detail.create_time ?: 0L
            // Worked example: create_time 1000 and a timeout of 900 give 1,900,000 ms; at a
            // current time of 1,500,000 ms, totalSeconds is 400. A deadline already past is
            // clamped to 0, which clears the text instead of starting a timer.
            val expireTime =
                (createTime + timeoutSeconds) * 1000

            val currentTime = System.currentTimeMillis()
            val totalSeconds = ((expireTime - currentTime) / 1000).coerceAtLeast(0L).toInt()
            // 启动倒计时
            remainingSeconds.value = totalSeconds
            if (remainingSeconds.value > 0) {
                // The text starts from the full timeout, not the remaining seconds; the timer's
                // ticks only update remainingSeconds.
                countdownText.value = timeoutSeconds.toString()
                // A cancelled timer finishes too: only the current one's end empties the text.
                lateinit var timer: Job
                timer =
                    GsonHolder.countDown(
                        { remainingSeconds.value = it },
                        { if (timerJob === timer) countdownText.value = "" },
                        remainingSeconds.value
                    )
                timerJob = timer
            } else {
                countdownText.value = ""
            }
            // In this branch both flags are set to true whether or not a timer was started.
            showCancel.value = true
            closed.value = true

        } else {
            showCancel.value = false
            closed.value = detail.status == 7 || detail.status == 10
        }
    }

    fun startCountdown() {
        // Returns at once if a cycle was ever started, since countdownJob is cleared only in
        // onCleared.
        if (countdownJob != null) return
        countdownJob = viewModelScope.launch {
            // Counts 120 down to 1, one value per second, then writes 120 back and repeats until
            // the coroutine is cancelled.
            while (isActive) {
                for (i in 120 downTo 1) {
                    countdownSeconds.value = i
                    delay(1000)
                }
                countdownSeconds.value = 120 // 归零状态
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels both jobs and drops the references when the ViewModel is cleared.
        countdownJob?.cancel()
        countdownJob = null
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Quotes a cancellation refund for the stored order and reports it through onResult as (show,
     * refund amount, amount kept, refundable balance, rule texts). Unless pay_mode is 2 and
     * pay_status is 1, it reports false, "0.00", "0.00", 0.0 and an empty list.
     */
    fun computeRefund(
        rules: CancelRulesBean,
        onResult: (Boolean, String, String, Double, List<String>) -> Unit
    ) {
        var show = false
        var refundMoney = "0.00"
        var remainingRefundMoney = "0.00"
        var remnant = 0.0
        var content = listOf<String>()
        if (orderDetail.value?.pay_mode == 2 && orderDetail.value?.pay_status == 1) {
            val currentTime = System.currentTimeMillis()
            val departTime =
                orderDetail.value?.latestDepartTime ?: 0L
            // Minutes from now until latestDepartTime; this is negative once that time has passed,
            // and a missing time counts as 0 ms.
            val diffInMinutes =
                (departTime - currentTime).toDouble() / (1000 * 60)
            val cancelRules = GsonHolder.gson.fromJson(
                rules.prepay_user_cancel_rules?.rulesJson,
                RulesList::class.java
            )

            if (cancelRules != null && !cancelRules.breach.isNullOrEmpty()) {
                // Among the breach rules whose min is above the minutes left, the one with the
                // smallest min is picked. With mins 30, 60 and 120 and 45 minutes left, the 60
                // rule applies. With 150 minutes left, none applies and the amounts stay "0.00".
                val matchedRule = cancelRules.breach.filter {
                    diffInMinutes < it.min
                }.minByOrNull { it.min }
                val actualAmount =
                    orderDetail.value?.actual_amount_money ?: 0.0
                val refundAmount = orderDetail.value?.refund_money_all ?: 0.0
                // The refundable balance is what was paid minus what was already refunded.
                remnant =
                    actualAmount - refundAmount
                if (matchedRule != null && diffInMinutes < matchedRule.min) {
                    // Example: a remnant of 100.0 and a ratio of 20 give "20.00", and the
                    // BigDecimal subtraction leaves "80.00". Building both BigDecimals from
                    // strings keeps binary floating-point noise out of the difference.
                    refundMoney = String.format(
                        "%.2f",
                        remnant * (matchedRule.ratio / 100.0)
                    )
                    remainingRefundMoney = BigDecimal(remnant.toString()).subtract(
                        BigDecimal(refundMoney)
                    ).toString()
                }
            }
            // show depends only on the no_breach threshold, whether or not a breach rule matched.
            show = cancelRules != null && diffInMinutes < cancelRules.no_breach.min
            content =
                rules.prepay_user_cancel_rules?.content ?: emptyList()
        }
        onResult(show, refundMoney, remainingRefundMoney, remnant, content)
    }
}
