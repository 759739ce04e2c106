package app.company

import com.amap.api.maps.model.LatLng
import com.telletec.driver.data.VersionData

/**
 * Only the two unread counters have defaults, so every other field must be supplied when
 * constructing a state. Single fields are changed through copy().
 */
data class MainState(
    val upgrade: Boolean,
    val versionData: VersionData?,
    val unReadConversationCount: Int = 0,
    val unKnowConUnread: Int = 0,
    val companyID: String?,
    val companyConfigBeanList: List<CompanyConfigBean>?,
    val dialogBeanList: List<DialogBean>?,
    val pageBeanList: List<PageBean>?,
    val allActiveList: List<AllActive>?,
    val couponList: List<AllActive>?,
    val userOrderList: List<UserOrderInfoDtoForJason>?,
    val ipAddressCityName: String?,
    val ipAddressCityCode: String?,
    val ipCityCenterPoint: LatLng?,
    val sdkLocationLatLng: LatLng?,
    val sdkLocationCityName: String?,
    val sdkLocationCityCode: String?,
    val upCarAddressName: String?,
    val upCarAddressLatLng: LatLng?,
    val upCarAddressCityName: String?,
    val upCarAddressCityCode: String?,
    val tempUpCarAddressCityName: String?,
    val tempUpCarAddressLatLng: LatLng?,
    val tempUpCarAddressName: String?,
    val tempUpCarAddressCityCode: String?,
    val downCarAddressName: String?,
    val downCarAddressLatLng: LatLng?,
    val downCarAddressCityName: String?,
    val downCarAddressCityCode: String?,
    val pageBackIsShowInitAddress: Boolean
) {
    /**
     * Copies every field except unReadConversationCount and unKnowConUnread into MainUiState, so
     * the snapshot never carries the unread counters. The lists and LatLng values are passed as
     * the same references, not copied.
     */
    fun toSnapshot(): MainUiState = MainUiState(
        ipCityCenterPoint = ipCityCenterPoint,
        sdkLocationLatLng = sdkLocationLatLng,
        upCarAddressLatLng = upCarAddressLatLng,
        tempUpCarAddressLatLng = tempUpCarAddressLatLng,
        downCarAddressLatLng = downCarAddressLatLng,
        versionData = versionData,
        companyID = companyID,
        ipAddressCityName = ipAddressCityName,
        ipAddressCityCode = ipAddressCityCode,
        sdkLocationCityName = sdkLocationCityName,
        sdkLocationCityCode = sdkLocationCityCode,
        upCarAddressName = upCarAddressName,
        upCarAddressCityName = upCarAddressCityName,
        upCarAddressCityCode = upCarAddressCityCode,
        tempUpCarAddressCityName = tempUpCarAddressCityName,
        tempUpCarAddressName = tempUpCarAddressName,
        tempUpCarAddressCityCode = tempUpCarAddressCityCode,
        downCarAddressName = downCarAddressName,
        downCarAddressCityName = downCarAddressCityName,
        downCarAddressCityCode = downCarAddressCityCode,
        companyConfigBeanList = companyConfigBeanList,
        dialogBeanList = dialogBeanList,
        pageBeanList = pageBeanList,
        allActiveList = allActiveList,
        couponList = couponList,
        userOrderList = userOrderList,
        pageBackIsShowInitAddress = pageBackIsShowInitAddress,
        upgrade = upgrade
    )
}
