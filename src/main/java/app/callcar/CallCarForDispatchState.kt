package app.callcar

import app.viewmodel.ViewModelState
import com.telletec.driver.data.ScheduleBean

data class CallCarForDispatchState(
    val departTime: Long? = null,
    val lastDepartTime: Long? = null,
    val seatingCount: Int? = 1,
    val childCount: Int? = 0,
    val isChartered: Int = 0,
    val selectedIndex: Int = -1,
    val order_type: Int? = 0,
    val helpOtherCallCarPhone: String? = null,
    val PassengerNote: String? = null,
    val market_id: String? = null,
    val coupon_id: String? = null,
    val dataList: List<Any?>? = null,
    val priceAndAddressBean: ScheduleBean? = null,
    val selectedItemCouponPrice: Double? = null,
    val selectedItemDiscountPrice: Double? = null
) {
    /**
     * Arguments are positional, so this order must match ViewModelState's parameter order;
     * swapping same-typed neighbours such as departTime and lastDepartTime would still compile.
     */
    fun toState(): ViewModelState {
        return ViewModelState(selectedIndex, isChartered, priceAndAddressBean, selectedItemCouponPrice, selectedItemDiscountPrice, seatingCount, childCount, order_type, departTime, lastDepartTime, helpOtherCallCarPhone, PassengerNote, market_id, coupon_id, dataList)
    }
}
