/*
 * Loads the market activities for a city and splits the ones that can be shown now into a
 * home-page list and a dialog list. The response is checked in stages: a null response, a failed
 * HTTP status, a null body, then the business code. Each failure posts an ApiError to GlobalUiBus
 * and returns without touching uiState. Surviving items are filtered by type and display window
 * and flagged in place. One final uiState update then publishes both lists together with the
 * unfiltered result.
 */
package app.company

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.data.api.ApiError
import app.util2.ErrorLogger
import app.util2.Util
import com.blankj.utilcode.util.ActivityUtils
import com.telletec.driver.data.CompanySetActiveBeanItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CancellationException

/**
 * Suspends on the API call, so it must run inside a coroutine; cityCode is the only field in the
 * request body.
 */
suspend fun ActivityListLoader(cityCode: String, viewModel: HomeViewModel) {
    try {
        val body = mapOf(
            "cityCode" to cityCode,

            )
        // 恒为 true：成功时清除错误状态
        val resetErrorOnSuccess = true

        val response = viewModel.api.getMarketList(body)
        if (response == null) {
            GlobalUiBus.showError(ApiError("10000", "Response is null"))
            return
        }

        if (!response.isSuccessful) {
            GlobalUiBus.showError(
                ApiError(
                    code = response.code().toString(),
                    message = "Error code: ${response.code()}"
                )
            )
            return
        }

        val baseResponse = response.body()
        if (baseResponse == null) {
            GlobalUiBus.showError(ApiError("10001", "Response body is null"))
            return
        }
        // Only "200", "0" and "203" fall through to the list processing below; every other code,
        // including null, returns from one of the branches.
        when (baseResponse.code) {
            "200", "0","203" -> {
                if (resetErrorOnSuccess) {
                    GlobalUiBus.errorState.post(ErrorCleared)
                }
            }

            "40304", "10008", "11111" -> {
                GlobalUiBus.showError(ApiError(baseResponse.code ?: "10000", "登录已过期，请重新登录"))
                // runBlocking holds the calling thread until finishAllActivities returns, and the
                // function then exits without updating uiState.
                runBlocking {
                    ActivityUtils.finishAllActivities()
                }
                return
            }
            "40310" -> {
                GlobalUiBus.showError(ApiError(baseResponse.code ?: "10000", "设备时间不正确，请设置为网络时间"))
                return
            }
            else -> {
                // The error message falls back from message to msg to fixed text, and the code
                // falls back to "10003".
                Log.d("TestRequestError", "body.code: ${baseResponse.code} body: $baseResponse")
                GlobalUiBus.showError(
                    ApiError(
                        code = baseResponse.code ?: "10003",
                        message = baseResponse.message ?: baseResponse.msg ?: "Response body return error"
                    )
                )
                return
            }

        }
        // The cast is unchecked, and null data becomes an empty list. If data is not a List at
        // all, the cast throws and the catch block reports it.
        val resultList = baseResponse.data as List<CompanySetActiveBeanItem>? ?: emptyList()
        val dialogList = mutableListOf<CompanySetActiveBeanItem>()
        val homeList = mutableListOf<CompanySetActiveBeanItem>()

        // 遍历处理数据
        resultList.forEach { bean ->
            // 过滤marketType
            if (bean.marketType !in listOf(11, 13, 41)) return@forEach
            // 校验有效时间
            val displayStart = Util.parseDateTimeMillis(bean.displayTimeBegin)
            // Both ends of the window are inclusive. With a begin of 1000 and an end of 2000, a
            // time of 2000 is kept and 2001 is skipped.
            val displayEnd = Util.parseDateTimeMillis(bean.displayTimeEnd)
            val currentTime = System.currentTimeMillis()
            if (currentTime !in displayStart..displayEnd) return@forEach
            // 设置canApplyType
            val applyStart = Util.parseDateTimeMillis(bean.beginTime)
            val applyEnd = Util.parseDateTimeMillis(bean.endTime)
            val now = System.currentTimeMillis()
            // For example, with an apply window of 5000..8000, a time of 6000 gives 0, 4000 gives
            // 1 and 9000 gives 2.
            bean.canApplyType = when {
                now in applyStart..applyEnd -> 0
                System.currentTimeMillis() < applyStart -> 1
                else -> 2
            }

            // 设置按钮显示
            bean.isShowGetButton = bean.marketType == 11
            // Type 41 items get false for both flags.
            bean.isOpenDetail = bean.marketType == 11 || bean.marketType == 13

            // 按投放类型分到首页列表和弹窗列表
            when (bean.devoteType) {
                "1" -> {
                    // 首页
                    if (bean.indexImageUrl?.length ?: 0 > 0) homeList.add(bean)
                }
                "2" -> {
                    // 弹窗
                    if (bean.adImageUrl?.length ?: 0 > 0) dialogList.add(bean)
                }
                "1,2" -> {
                    // A devoteType outside the four listed strings puts the item in neither list.
                    // An item whose image URL is null or empty is left out of that list.
                    if (bean.indexImageUrl?.length ?: 0 > 0) homeList.add(bean)
                    if (bean.adImageUrl?.length ?: 0 > 0) dialogList.add(bean)
                }
                "2,1" -> {
                    if (bean.adImageUrl?.length ?: 0 > 0) dialogList.add(bean)
                    if (bean.indexImageUrl?.length ?: 0 > 0) homeList.add(bean)
                }
            }
        }
        // allActiveList holds every returned item, including skipped ones. The kept items are the
        // same objects, so their flag changes show there too.
        viewModel.uiState.update {
            it.copy(
                dialogBeanList = dialogList,
                pageBeanList = homeList,
                allActiveList = resultList
            )

        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops instead of the cancellation being
        // reported as a network failure.
        if (e is CancellationException) throw e
        ErrorLogger.report("10002", "Network call failed: ${e.message}")

    }
}
