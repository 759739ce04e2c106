package app.callcar

import com.telletec.driver.data.CustomDispatchDataItem
import com.telletec.driver.data.ScheduleBean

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
}
