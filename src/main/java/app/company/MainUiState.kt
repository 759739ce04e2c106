/*
 * Holds the immutable home screen state, which the IP lookup and the SDK location listener replace
 * through copy inside uiState.update. City data comes in parallel sets: IP lookup, SDK fix,
 * pickup, temporary pickup and drop-off, each with a name, a code and coordinates where present.
 * The writers fill several of these sets at once with the same values. Getters at the end expose
 * some fields under second names.
 */
package app.company

import com.amap.api.maps.model.LatLng
import com.telletec.driver.data.CompanyConfigBean
import com.telletec.driver.data.CompanySetActiveBeanItem
import com.telletec.driver.data.CouponBean
import com.telletec.driver.data.UserOrderBean
import com.telletec.driver.data.VersionData

data class MainUiState(
    val upgrade:Boolean,
    val versionData: VersionData?,
    val unReadConversationCount: Int? = 0,
    val unKnowConUnread: Int? = 0,

    val companyConfigBeanList:List<CompanyConfigBean>?,
    val dialogBeanList:List<CompanySetActiveBeanItem>?, //弹窗显示
    val pageBeanList:List<CompanySetActiveBeanItem>?, //页面显示
    val allActiveList:List<CompanySetActiveBeanItem>?,
    val couponList:List<CouponBean>?,
    val companyID: String?,
    val userOrderList:List<UserOrderBean>?,

    val ipAddressCityName: String?,
    val ipAddressAdcode: String?,
    @JvmField val ipCityCenterPoint: LatLng?,
    //sdk
    @JvmField val sdkLocationLatLng:LatLng?,
    val sdkLocationCityName: String?,
    val sdkLocationCityCode:String?,

    @JvmField val upCarAddressName:String?,
    @JvmField val upCarAddressLatLng:LatLng?,
    @JvmField val upCarAddressCityName: String?,
    @JvmField val upCarAddressCityCode: String?,

    val tempUpCarAddressCityName: String?,
    @JvmField val tempUpCarAddressLatLng: LatLng?,
    val tempUpCarAddressName: String?,
    val tempUpCarAddressCityCode:String?,

    @JvmField val downCarAddressName:String?,
    @JvmField val downCarAddressLatLng:LatLng?,
    val downCarAddressCityName: String?,
    @JvmField val downCarAddressCityCode: String?,

    @JvmField val pageBackIsShowInitAddress:Boolean
) {
    /**
     * These aliases read the underlying fields on each access. Both cityName and upCarRegion
     * return upCarAddressCityName, so a change to that field shows through both.
     */
    val isUpgrade get() = upgrade
    val cityName get() = upCarAddressCityName
    val cityCode get() = upCarAddressCityCode
    val bannerList get() = pageBeanList
    val upCarRegion get() = upCarAddressCityName
    val downCarRegion get() = downCarAddressCityName
    val coupons get() = couponList
    val activities get() = allActiveList
}
