/*
 * Holds the call-car dialog selections as an immutable value. toState maps it onto the price state
 * by position, and the two-argument copy renames the help-other-people fields. The companion's
 * copy$default lets Java copy it with a bit mask that chooses which fields keep their old values.
 */
package app.callcar

import com.telletec.driver.data.CustomDispatchDataItem
import com.telletec.driver.data.ScheduleBean

/**
 * Defaults: seatingCount 1, childCount 0, orderType 0, isChartered 0 and selectedIndex -1; every
 * other field starts null.
 */
data class CallCarDispatchState(
    val departTime: Long? = null,
    val lastDepartTime: Long? = null,
    val seatingCount: Int? = 1,
    val childCount: Int? = 0,
    val isChartered: Int = 0,
    val selectedIndex: Int = -1,
    val orderType: Int? = 0,
    val helpOtherCallCarPhone: String? = null,
    val passengerNote: String? = null,
    val marketId: String? = null,
    val couponId: String? = null,
    val dataList: List<CustomDispatchDataItem>? = null,
    val priceAndAddressBean: ScheduleBean? = null,
    val selectedItemCouponPrice: Double? = null,
    val selectedItemDiscountPrice: Double? = null
) {
    /**
     * Arguments are positional, so this order must match CallCarPriceState's parameter order;
     * swapping same-typed neighbours such as departTime and lastDepartTime would still compile.
     */
    fun toState(): CallCarPriceState {
        return CallCarPriceState(selectedIndex, isChartered, priceAndAddressBean, selectedItemCouponPrice, selectedItemDiscountPrice, seatingCount, childCount, orderType, departTime, lastDepartTime, helpOtherCallCarPhone, passengerNote, marketId, couponId, dataList)
    }

    /** The picked help-other-people phone and remark, under the names the dialogs' callbacks use. */
    fun copy(phone: String? = helpOtherCallCarPhone, selectedOption: String? = passengerNote) =
        copy(helpOtherCallCarPhone = phone, passengerNote = selectedOption)

    /**
     * The mask follows constructor order, from bit 0 for departTime to bit 14 for
     * selectedItemDiscountPrice.
     */
    companion object {
        /** copy with defaults in the form Java calls it: a set bit i of mask keeps field i of [s]. */
        @JvmStatic
        fun `copy$default`(
            s: CallCarDispatchState, departTime: Long?, lastDepartTime: Long?, seatingCount: Int?, childCount: Int?, isChartered: Int, selectedIndex: Int,
            orderType: Int?, helpOtherCallCarPhone: String?, passengerNote: String?, marketId: String?, couponId: String?, dataList: List<CustomDispatchDataItem>?,
            priceAndAddressBean: ScheduleBean?, selectedItemCouponPrice: Double?, selectedItemDiscountPrice: Double?, mask: Int
        ): CallCarDispatchState {
            // Note the sense: a set bit returns old, the field from s, and a clear bit takes the
            // passed value. E.g. mask 3 (bits 0 and 1) keeps s's departTime and lastDepartTime and
            // takes the passed values for the other thirteen fields.
            fun <T> pick(bit: Int, old: T, new: T) = if (mask and (1 shl bit) != 0) old else new
            // Every field is passed, so bits 15 and up of mask have no effect; a mask of 0 builds
            // the state purely from the arguments.
            return CallCarDispatchState(
                pick(0, s.departTime, departTime), pick(1, s.lastDepartTime, lastDepartTime), pick(2, s.seatingCount, seatingCount), pick(3, s.childCount, childCount),
                pick(4, s.isChartered, isChartered), pick(5, s.selectedIndex, selectedIndex), pick(6, s.orderType, orderType),
                pick(7, s.helpOtherCallCarPhone, helpOtherCallCarPhone), pick(8, s.passengerNote, passengerNote), pick(9, s.marketId, marketId), pick(10, s.couponId, couponId),
                pick(11, s.dataList, dataList), pick(12, s.priceAndAddressBean, priceAndAddressBean),
                pick(13, s.selectedItemCouponPrice, selectedItemCouponPrice), pick(14, s.selectedItemDiscountPrice, selectedItemDiscountPrice)
            )
        }
    }
}
