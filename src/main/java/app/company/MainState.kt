/*
 * Holds the main screen's immutable state: upgrade and version data, unread counts, company
 * configuration and activity lists, coupons, orders, an IP-based and an SDK-based location, and
 * the pick-up, temporary pick-up and drop-off addresses. Every change yields a new instance.
 * withAddress and withCity set one address side. The static copy helpers let Java callers reach
 * Kotlin's copy\$default through reflection with a keep-mask. toSnapshot hands the values on to
 * MainUiState.
 */
package app.company

import com.amap.api.maps.model.LatLng
import com.telletec.driver.data.CompanyConfigBean
import com.telletec.driver.data.CompanySetActiveBeanItem
import com.telletec.driver.data.CouponBean
import com.telletec.driver.data.UserOrderBean
import com.telletec.driver.data.VersionData

/**
 * Only upgrade and pageBackIsShowInitAddress must be supplied; the rest start empty. Single fields
 * are changed through copy().
 */
data class MainState(
    val upgrade: Boolean,
    val versionData: VersionData? = null,
    val unReadConversationCount: Int = 0,
    val unKnowConUnread: Int = 0,
    val companyID: String? = null,
    val companyConfigBeanList: List<CompanyConfigBean>? = null,
    val dialogBeanList: List<CompanySetActiveBeanItem>? = null,
    val pageBeanList: List<CompanySetActiveBeanItem>? = null,
    val allActiveList: List<CompanySetActiveBeanItem>? = null,
    val couponList: List<CouponBean>? = null,
    val userOrderList: List<UserOrderBean>? = null,
    val ipAddressCityName: String? = null,
    val ipAddressAdcode: String? = null,
    val ipCityCenterPoint: LatLng? = null,
    val sdkLocationLatLng: LatLng? = null,
    val sdkLocationCityName: String? = null,
    val sdkLocationCityCode: String? = null,
    val upCarAddressName: String? = null,
    val upCarAddressLatLng: LatLng? = null,
    val upCarAddressCityName: String? = null,
    val upCarAddressCityCode: String? = null,
    @JvmField val tempUpCarAddressCityName: String? = null,
    @JvmField val tempUpCarAddressLatLng: LatLng? = null,
    @JvmField val tempUpCarAddressName: String? = null,
    @JvmField val tempUpCarAddressCityCode: String? = null,
    val downCarAddressName: String? = null,
    val downCarAddressLatLng: LatLng? = null,
    val downCarAddressCityName: String? = null,
    val downCarAddressCityCode: String? = null,
    val pageBackIsShowInitAddress: Boolean
) {
    /** A picked address: side 1 the pick-up and temporary pick-up, else the drop-off; city codes are kept. */
    fun withAddress(side: Int, name: String?, latLng: LatLng, city: String?): MainState = if (side == 1)
        /**
         * Any side but 1, including 0, writes the drop-off, unlike withCity, where 0 is the
         * pick-up; side 1 keeps the pick-up and the temporary pick-up in step.
         */
        copy(upCarAddressName = name, upCarAddressLatLng = latLng, upCarAddressCityName = city, tempUpCarAddressName = name, tempUpCarAddressLatLng = latLng, tempUpCarAddressCityName = city)
    else copy(downCarAddressName = name, downCarAddressLatLng = latLng, downCarAddressCityName = city)

    /** A city picked for one side, 0 pick-up, 1 temporary pick-up, else drop-off (the Java city actions). */
    fun withCity(side: Int, name: String?, latLng: LatLng, code: String?): MainState = when (side) {
        // Besides the city, side 0 replaces the pick-up point with the city's point, while
        // upCarAddressName keeps its old text.
        0 -> copy(upCarAddressCityName = name, upCarAddressLatLng = latLng, upCarAddressCityCode = code)
        // Side 1 changes only the temporary fields, so the confirmed pick-up stays as it was.
        1 -> copy(tempUpCarAddressCityName = name, tempUpCarAddressLatLng = latLng, tempUpCarAddressCityCode = code)
        else -> copy(downCarAddressCityName = name, downCarAddressLatLng = latLng, downCarAddressCityCode = code)
    }

    companion object {
        /**
         * The Java actions' copy: the new values stand right-aligned before [values]' last item, the
         * copy mask (bit i set keeps field i), as Kotlin's copy\$default takes them.
         */
        @JvmStatic fun copy(state: MainState, vararg values: Any?): MainState {
            // The @JvmStatic wrapper below also appears on MainState as a static copy\$default,
            // but it takes varargs, so the filter skips it and picks Kotlin's own.
            val copy = MainState::class.java.declaredMethods.first { it.name == "copy\$default" && !it.isVarArgs }
            // The 30 fields give 33 types: the receiver, one per field in declaration order, the
            // Int mask and a trailing Object.
            val types = copy.parameterTypes
            val mask = values.last() as Int
            return copy.invoke(null, *Array(types.size) { i ->
                when {
                    i == 0 -> state
                    i == types.size - 2 -> mask
                    // Field i uses mask bit i-1, and a clear bit reads values[n-32+i] for n items,
                    // so values must hold a run of fields that ends at the last one. For example,
                    // to set only pageBackIsShowInitAddress (field 30), pass (true, 0x1FFFFFFF),
                    // and i=30 reads values[0]. A clear bit with no item in reach gives a negative
                    // index and throws.
                    i < types.size - 2 && mask shr (i - 1) and 1 == 0 -> values[values.size - types.size + 1 + i]
                    // Kept fields still need an argument, and copy\$default ignores its value;
                    // primitive slots get 0 or false because null can't be unboxed to them.
                    types[i] == Int::class.javaPrimitiveType -> 0
                    types[i] == Boolean::class.javaPrimitiveType -> false
                    else -> null
                }
            }) as MainState
        }
        /**
         * Java calls written against copy\$default land here and take the same path as copy.
         */
        @JvmStatic fun `copy$default`(state: MainState, vararg values: Any?) = copy(state, *values)
    }

    /**
     * The two unread counts aren't carried over.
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
        ipAddressAdcode = ipAddressAdcode,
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
