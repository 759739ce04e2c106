/*
 * Backs a coupon list screen. It loads a page of coupons from one of two endpoints, turns each
 * failure into an empty page plus an ApiError on GlobalUiBus, and opens or closes the rule text of
 * a single row. load overrides BaseViewModel's loader, and modeState decides which endpoint it
 * calls. toggleRule launches fetchCouponRule or fetchCouponDesc in viewModelScope with a callback
 * that marks the row open, and setRuleOpen replaces that row in detailState. dataState is written
 * from outside by MarketFetchCoroutine, and cache is exposed as ruleMap.
 */
package app.coupon

import retrofit2.Response
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.base.BaseViewModel
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.config.AppConfig
import app.data.api.ApiError
import app.data.api.DefaultEmitCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util2.ErrorLogger
import app.data.ApiHolder
import com.telletec.basemodule.data.BaseData
import com.telletec.driver.data.CouponBean
import com.telletec.driver.data.CouponRuleBean
import kotlinx.coroutines.CancellationException

class UserDataViewModel(
    val apiHolder: ApiHolder,
    val context: Context
) : BaseViewModel<CouponBean>() {
    val loading= mutableStateOf(false)
    /**
     * Keeps insertion order; ruleMap returns this same instance, so entries written through either
     * name are visible through both.
     */
    val cache = LinkedHashMap<String, String>()

    // 2 = usable coupons, otherwise all coupons
    val modeState = mutableStateOf(1)


    /**
     * Holds null until a MarketFetchCoroutine success writes a CouponRuleBean; since it is Compose
     * state, each write makes its readers recompose.
     */
    val dataState: MutableState<CouponRuleBean?> =
        mutableStateOf(null)

    override suspend fun load(pageIndex: Int): BaseData<List<CouponBean>> {
        try {

            val ppm =  mapOf(
                "user_id" to (AppConfig.instance.getUserInfo().userId ?: ""),
                "sign" to "vepMXAyON4Y2iUmCU8kBK00Wp4jnyWK6WSVlCR86oDLEOYyIM0Z/qSwWpTG1hxGB7LVvA8OLZqG9FFOaku2X33spidhBYWG+8iwX9+ottphviMiG2JL+y6zta3bxGrgYOGu8Nmii6VfiVyoU1clid3F7CLodljKhuuY1yVEbOFxSZ16C/cag/Oy4UUUlzXvsSwFv4K5/FLX5QV3GKhtxqF6aEcUqLJquJPDUNq/OZZuaRnb++z9wtJvTk+HKnDbIUmNuolvqFTOM+V7WS0AvUsSCVgChHoQsUf7Lz2j0kr1PC1X78mPEn82nz8+Al6/AFSNHDeoknBTzpnNgmrm5OQ=="
            )
            // Both endpoints take the same body, so the mode changes only which endpoint is
            // called, and either reply goes through handleUserCouponResponse.
            val page = if (modeState.value == 2) {
                apiHolder.service.getUserUsableCoupons(body= ppm)
            } else {
                apiHolder.service.getAllCoupons(body= ppm)
            }

            // The return inside let leaves load itself, so the empty page at the end is reached
            // only after a caught exception.
            page.let { resp ->
                return handleUserCouponResponse(resp = resp)
            }

        } catch (t: Exception) {
            // Cancellation is rethrown so the coroutine still cancels; any other exception is
            // reported under 10002 and falls through to the empty page.
            if (t is CancellationException) throw t
            ErrorLogger.report("10002","Network call failed: ${t.message}")

        }
        return BaseData(data = arrayListOf())
    }
    /**
     * Every path except a success body code returns a new BaseData holding an empty list, so the
     * caller gets an empty page rather than null or an exception.
     */
    private suspend fun handleUserCouponResponse(resp: Response<BaseData<List<CouponBean>>>?): BaseData<List<CouponBean>> {
        if (resp == null) {
            GlobalUiBus.showError(
                ApiError(
                    code = "10000",
                    message = "Response is null"
                )
            )
            return BaseData(data = arrayListOf())
        }
        val code = resp.code()
        // For example, HTTP 503 shows code "503" with "Error code: 503" and yields an empty page.
        if (!resp.isSuccessful) {
            val error = "Error code: $code"
            when (code) {
                401 -> {
                    GlobalUiBus.showError(
                        ApiError(
                            code = code.toString(),
                            message = error
                        )
                    )
                }

                else -> {
                    GlobalUiBus.showError(
                        ApiError(
                            code = code.toString(),
                            message = error
                        )
                    )
                }
            }
            return BaseData(data = arrayListOf())
        } else {
            resp.body()?.let { data ->

                when(data.code){
                    "200",
                    "203",
                    "0"->{
                        GlobalUiBus.eventSender.send(ErrorCleared)

                        // On success the body is returned exactly as received, including its own
                        // code and message fields.
                        return data
                    }
                    "40310"->{
                        GlobalUiBus.showError(
                            ApiError(
                                code = data.code?:"10000",
                                message = "设备时间不正确，请设置为网络时间"
                            )
                        )
                        return BaseData(data = arrayListOf())
                    }
                    "40304",
                    "10008",
                    "11111"-> {
                        GlobalUiBus.showError(
                            ApiError(
                                code = data.code ?: "10000",
                                message = "登录已过期，请重新登录"
                            )
                        )

                        // DefaultEmitCoroutine runs before the empty page is returned.
                        DefaultEmitCoroutine().emit()
                        return BaseData(data = arrayListOf())
                    }
                    else->{
                        Log.d("TestRequestError", "body.code: ${data.code} body: $data")
                        // The message falls back from data.message to data.msg to a fixed text,
                        // and a null code becomes 10003.
                        GlobalUiBus.showError(
                            ApiError(
                                code = data.code ?: "10003",
                                message = data.message
                                    ?: data.msg
                                    ?: "Response body return error"
                            )
                        )
                        return BaseData(data = arrayListOf())
                    }
                }
            } ?: run {
                // Reached only when the HTTP status is 2xx and the body is null.
                GlobalUiBus.showError(
                    ApiError(
                        code = "10001",
                        message = "Response body is null"
                    )
                )
                return BaseData(data = arrayListOf())
            }
        }
    }

    /** The rule texts fetched so far, by market id or coupon id. */
    val ruleMap get() = cache

    /**
     * Closes an open rule; opens a closed one once its text is fetched (the market's rule by marketId,
     * else the coupon's description by couponId). The row is replaced by a copy, so the list redraws.
     */
    fun toggleRule(bean: CouponBean) {
        // An open row is closed at once, without any fetch or coroutine.
        if (bean.isOpenRule) return setRuleOpen(bean, false)
        // The fetch runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            val marketId = bean.marketId?.toString()
            // marketId takes priority over couponId, and when both are null the coroutine ends
            // with the row still closed. The row opens only through the callback handed to the
            // fetch function.
            if (marketId != null) fetchCouponRule(marketId, this@UserDataViewModel) { setRuleOpen(bean, true) }
            else bean.couponId?.let { fetchCouponDesc(it, this@UserDataViewModel) { setRuleOpen(bean, true) } }
        }
    }

    /**
     * Rows are matched by identity (===), not equality, so only the exact instance passed in is
     * replaced; if the list has been rebuilt and that instance is gone, nothing changes. update
     * reruns the lambda if detailState changes at the same time.
     */
    private fun setRuleOpen(bean: CouponBean, open: Boolean) = detailState.update { state ->
        state.copy(items = state.items.map { if (it === bean) it.copy(isOpenRule = open) else it })
    }
}
