/*
 * Rebuilds a MainState by choosing, for each constructor field, between the old state's value and
 * a passed value. The choice for field i is made by bit i of the mask.
 */
package app.company

/** MainState's copy in the form the decompiled Java calls it: the 30 fields in order, then the mask, whose set bits keep a field. */
object MainStates {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun `copy$default`(s: MainState, vararg v: Any?): MainState {
        // The mask is read from index 30, so v must hold at least 31 elements, and that element
        // must be an Int or the cast throws.
        val mask = v[30] as Int
        // Example: mask 5 (binary 101) keeps fields 0 and 2 from s and takes v[1] for field 1.
        fun <T> f(i: Int, old: T): T = if (mask shr i and 1 != 0) old else v[i] as T
        // The indices follow MainState's constructor order. Adding or reordering a field there
        // shifts every later index here and in the callers' arrays.
        return MainState(f(0, s.upgrade), f(1, s.versionData), f(2, s.unReadConversationCount), f(3, s.unKnowConUnread), f(4, s.companyID),
            f(5, s.companyConfigBeanList), f(6, s.dialogBeanList), f(7, s.pageBeanList), f(8, s.allActiveList), f(9, s.couponList),
            f(10, s.userOrderList), f(11, s.ipAddressCityName), f(12, s.ipAddressAdcode), f(13, s.ipCityCenterPoint), f(14, s.sdkLocationLatLng),
            f(15, s.sdkLocationCityName), f(16, s.sdkLocationCityCode), f(17, s.upCarAddressName), f(18, s.upCarAddressLatLng), f(19, s.upCarAddressCityName),
            f(20, s.upCarAddressCityCode), f(21, s.tempUpCarAddressCityName), f(22, s.tempUpCarAddressLatLng), f(23, s.tempUpCarAddressName), f(24, s.tempUpCarAddressCityCode),
            f(25, s.downCarAddressName), f(26, s.downCarAddressLatLng), f(27, s.downCarAddressCityName), f(28, s.downCarAddressCityCode), f(29, s.pageBackIsShowInitAddress))
    }
}
