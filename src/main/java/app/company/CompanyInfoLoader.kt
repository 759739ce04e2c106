/*
 * Loads a city's company business configuration and applies the first entry of the returned list.
 * It uses the same staged response checks and GlobalUiBus error routing as the activity loader. On
 * success it writes the company id, city code, pay mode, id and contact phone into the shared
 * AppConfig object. It refreshes the user when a user name is stored, then updates uiState with
 * the company list and a city center point. Because AppConfig is changed before uiState, a later
 * failure can leave AppConfig updated while uiState keeps its old values.
 */
package app.company

import android.util.Log
import app.common.ErrorCleared
import app.common.GlobalUiBus
import app.config.AppConfig
import app.data.api.ApiError
import app.util2.ErrorLogger
import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.ActivityUtils
import com.telletec.driver.data.CompanyConfigBean
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CancellationException

/**
 * Suspends on the API call, so it must be called from a coroutine.
 */
suspend fun CompanyInfoLoader(cityCode: String, viewModel: HomeViewModel) {
    try {
        val body = mapOf(
            "cityCode" to cityCode,

            )
        // 两个开关恒为 true：成功时清除错误状态；更新状态时保留已选的上下车地址
        val resetErrorOnSuccess = true
        val keepSelectedAddresses = true

        val response = viewModel.api.getCompanyBusiness(body)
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
        // Only "200", "0" and "203" continue to the configuration handling below.
        when (baseResponse.code) {
            "200", "0","203" -> {
                if (resetErrorOnSuccess) {
                    GlobalUiBus.errorState.post(ErrorCleared)
                }
            }

            "40304", "10008", "11111" -> {
                GlobalUiBus.showError(ApiError(baseResponse.code ?: "10000", "登录已过期，请重新登录"))
                // runBlocking holds the calling thread while every activity is finished, and
                // nothing below runs afterwards.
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

        // If data is null or the list is empty, the center point becomes (0.0, 0.0).
        val companyBusiness =
            baseResponse.data as List<CompanyConfigBean>?
        val ipCityCenterPointLatLng = LatLng(companyBusiness?.firstOrNull()?.latitude ?: 0.0,
            companyBusiness?.firstOrNull()?.longitude ?: 0.0)
        // A missing company_id becomes an empty string, and that value is also passed to
        // refreshUser and stored in uiState.
        val companyId = companyBusiness?.firstOrNull()?.company_id ?: ""
        AppConfig.config().companyId = companyId
        AppConfig.config().cityCode = cityCode
        // The pay mode is read from the first company's first business; if any link in that chain
        // is missing or empty, it defaults to 1.
        AppConfig.config().payMode = companyBusiness?.firstOrNull()?.company?.firstOrNull()?.business?.firstOrNull()?.pay_mode?: 1
        AppConfig.config().id = companyBusiness?.firstOrNull()?.id ?: ""
        // The user is refreshed only when a non-empty user name is already stored, and it uses the
        // company id resolved just above.
        if ((AppConfig.config().userName?.length ?: 0) > 0) {
            viewModel.refreshUser(AppConfig.config().userName ?: "",
                companyId )
        }
        // A null or empty contact falls back to the first company's kfdh_phone.
        val contactPhone =
            if (companyBusiness?.firstOrNull()?.contact.isNullOrEmpty()) companyBusiness?.firstOrNull()?.company?.firstOrNull()?.kfdh_phone else companyBusiness?.firstOrNull()?.contact
        // When both sources are null, AppConfig keeps whatever contactPhone it held before.
        if (contactPhone != null) {
            AppConfig.config().contactPhone = contactPhone
        }
        // With keepSelectedAddresses set to true, this branch is the one taken, so the pickup and
        // drop-off fields in uiState keep their current values.
        if (keepSelectedAddresses) {
            viewModel.uiState.update {
                it.copy(
                    companyID = companyId,
                    companyConfigBeanList = companyBusiness,
                    ipCityCenterPoint = ipCityCenterPointLatLng
                )

            }
        } else if (viewModel.showError.value) {
            // This branch is reached only when the flag is false and showError is true; it writes
            // the same fields as the first branch.
            viewModel.uiState.update {
                it.copy(
                    companyID = companyId,
                    companyConfigBeanList = companyBusiness,
                    ipCityCenterPoint = ipCityCenterPointLatLng
                )

            }
        } else {
            // Here both the temporary pickup point and the drop-off point are reset to the city
            // center.
            viewModel.uiState.update {
                it.copy(
                    companyID = companyId,
                    companyConfigBeanList = companyBusiness,
                    ipCityCenterPoint = ipCityCenterPointLatLng,
                    tempUpCarAddressLatLng = ipCityCenterPointLatLng,
                    downCarAddressLatLng = ipCityCenterPointLatLng
                )

            }


        }

    } catch (e: Exception) {
        // Rethrowing cancellation lets the coroutine stop. AppConfig fields written before a
        // failure keep their new values.
        if (e is CancellationException) throw e
        // Exceptions from the request or from parsing go to ErrorLogger and GlobalUiBus, and uiState
        // is left untouched.
        ErrorLogger.report("10002", "Network call failed: ${e.message}")

    }
}
