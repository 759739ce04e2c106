package app.company

import com.amap.api.maps.model.LatLng
import com.telletec.driver.data.VersionData

/**
 * Home screen state. Pickup, temporary pickup and drop-off each keep their own name, position,
 * city and code. Location fixes and IP lookup overwrite the city fields of all three together.
 */
data class MainUiState(
    val upgrade:Boolean,
    val versionData: VersionData?,
    val unReadConversationCount: Int? = 0,
    val unKnowConUnread: Int? = 0,

    val companyConfigBeanList:List<CompanyConfigBean>?,
    val dialogBeanList:List<DialogBean>?, //弹窗显示
    val pageBeanList:List<PageBean>?, //页面显示
    val allActiveList:List<AllActiveBean>?,
    val couponList:List<CouponBean>?,
    val companyID: String?,
    val userOrderList:List<OrderIdBean>?,

    val ipAddressCityName: String?,
    val ipAddressAdcode: String?,
    val ipCityCenterPoint: LatLng?,
    //sdk
    val sdkLocationLatLng:LatLng?,
    val sdkLocationCityName: String?,
    val sdkLocationCityCode:String?,

    val upCarAddressName:String?,
    val upCarAddressLatLng:LatLng?,
    val upCarAddressCityName: String?,
    val upCarAddressCityCode: String?,

    val tempUpCarAddressCityName: String?,
    val tempUpCarAddressLatLng: LatLng?,
    val tempUpCarAddressName: String?,
    val tempUpCarAddressCityCode:String?,

    val downCarAddressName:String?,
    val downCarAddressLatLng:LatLng?,
    val downCarAddressCityName: String?,
    val downCarAddressCityCode: String?,

    val pageBackIsShowInitAddress:Boolean
)
