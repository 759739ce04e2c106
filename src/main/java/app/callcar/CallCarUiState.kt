/*
 * Carries the call-car state built around shifts as one immutable value: the chartering flag,
 * start-time range, shift lists, chosen shift and its index, passenger counts, times and order
 * notes. As in the price state, equals comes from the data class while hashCode and toString are
 * written by hand. Both of these also include an isLineBreak entry that is not a property and is
 * fixed at false.
 */
package app.callcar

import com.telletec.driver.data.ScheduleBean
import com.telletec.driver.data.Shift

data class CallCarUiState(
    val isChartered: Int,
    val startTimeRange: Int,
    val shiftAndPriceBean: ScheduleBean?,
    val selectedShiftData: Shift?,
    val seatingCount: Int?,
    val childCount: Int?,
    val selectedShiftIndex: Int?,
    val orderType: Int?,
    val departTime: Long?,
    val lastDepartTime: Long?,
    val shiftTimeStr: String?,
    val helpOtherCallCarPhone: String?,
    val passengerNote: String?,
    val shiftDriverName: String?,
    val marketId: String?,
    val couponId: String?,
    val shiftList: List<*>?,
    val packageShiftList: List<*>?,
    val poolingIsCar: Boolean,
    val packageIsCar: Boolean,
) {
    /**
     * Covers all twenty properties plus one constant term, so equal states always hash equally.
     * Each step is result * 31 + hash, with null mapped to 0, in an order that differs from the
     * constructor's.
     */
    override fun hashCode(): Int {
        var result = departTime?.hashCode() ?: 0
        result = result * 31 + (lastDepartTime?.hashCode() ?: 0)
        result = result * 31 + (shiftTimeStr?.hashCode() ?: 0)
        result = result * 31 + (seatingCount?.hashCode() ?: 0)
        result = result * 31 + (childCount?.hashCode() ?: 0)
        result = result * 31 + isChartered.hashCode()
        result = result * 31 + startTimeRange.hashCode()
        // shiftList and packageShiftList hash by their elements under the List contract, so two
        // states holding the same items in the same order contribute the same term.
        result = result * 31 + (shiftList?.hashCode() ?: 0)
        result = result * 31 + (selectedShiftIndex?.hashCode() ?: 0)
        result = result * 31 + poolingIsCar.hashCode()
        result = result * 31 + packageIsCar.hashCode()
        result = result * 31 + (packageShiftList?.hashCode() ?: 0)
        // isLineBreak is always false
        result = result * 31 + false.hashCode()
        result = result * 31 + (orderType?.hashCode() ?: 0)
        result = result * 31 + (helpOtherCallCarPhone?.hashCode() ?: 0)
        result = result * 31 + (passengerNote?.hashCode() ?: 0)
        result = result * 31 + (shiftDriverName?.hashCode() ?: 0)
        result = result * 31 + (shiftAndPriceBean?.hashCode() ?: 0)
        result = result * 31 + (marketId?.hashCode() ?: 0)
        result = result * 31 + (couponId?.hashCode() ?: 0)
        result = result * 31 + (selectedShiftData?.hashCode() ?: 0)
        return result
    }

    /**
     * Logs as CallCarUiState1 and always prints isLineBreak=false. It uses the snake_case keys
     * order_type, market_id and coupon_id, and writes PassengerNote with a capital P.
     */
    override fun toString(): String =
        "CallCarUiState1(departTime=" + departTime + ", lastDepartTime=" + lastDepartTime +
            ", shiftTimeStr=" + shiftTimeStr + ", seatingCount=" + seatingCount +
            ", childCount=" + childCount + ", isChartered=" + isChartered +
            ", startTimeRange=" + startTimeRange + ", shiftList=" + shiftList +
            ", selectedShiftIndex=" + selectedShiftIndex + ", poolingIsCar=" + poolingIsCar +
            ", packageIsCar=" + packageIsCar + ", packageShiftList=" + packageShiftList +
            ", isLineBreak=false, order_type=" + orderType +
            ", helpOtherCallCarPhone=" + helpOtherCallCarPhone + ", PassengerNote=" + passengerNote +
            ", shiftDriverName=" + shiftDriverName + ", shiftAndPriceBean=" + shiftAndPriceBean +
            ", market_id=" + marketId + ", coupon_id=" + couponId +
            ", selectedShiftData=" + selectedShiftData + ")"
}
