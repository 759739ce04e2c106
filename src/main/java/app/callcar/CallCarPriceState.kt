/*
 * Bundles the selections and price inputs for one call-car price request into a single immutable
 * value whose hash and log text cover all fifteen properties. The data class generates equals and
 * copy from the constructor, while hashCode and toString are written by hand. A property added to
 * the constructor must also be added to both of them, or it will not show up in hashes or logs.
 */
package app.callcar

import com.telletec.driver.data.CustomDispatchDataItem
import com.telletec.driver.data.ScheduleBean

data class CallCarPriceState(
    val selectedIndex: Int,
    val isChartered: Int,
    val priceAndAddressBean: ScheduleBean?,
    val selectedItemCouponPrice: Double?,
    val selectedItemDiscountPrice: Double?,
    val seatingCount: Int?,
    val childCount: Int?,
    val orderType: Int?,
    val departTime: Long?,
    val lastDepartTime: Long?,
    val helpOtherCallCarPhone: String?,
    val passengerNote: String?,
    val marketId: String?,
    val couponId: String?,
    val dataList: List<CustomDispatchDataItem>?,
) {
    /**
     * Folds each field in as result * 31 + hash, with null counting as 0, in an order unlike the
     * constructor's. Every property is included, so states that are equal under the generated
     * equals always hash equally.
     */
    override fun hashCode(): Int {
        var result = departTime?.hashCode() ?: 0
        result = result * 31 + (lastDepartTime?.hashCode() ?: 0)
        result = result * 31 + (seatingCount?.hashCode() ?: 0)
        result = result * 31 + (childCount?.hashCode() ?: 0)
        result = result * 31 + selectedIndex.hashCode()
        result = result * 31 + (orderType?.hashCode() ?: 0)
        result = result * 31 + isChartered.hashCode()
        result = result * 31 + (helpOtherCallCarPhone?.hashCode() ?: 0)
        result = result * 31 + (passengerNote?.hashCode() ?: 0)
        result = result * 31 + (marketId?.hashCode() ?: 0)
        result = result * 31 + (couponId?.hashCode() ?: 0)
        result = result * 31 + (dataList?.hashCode() ?: 0)
        result = result * 31 + (priceAndAddressBean?.hashCode() ?: 0)
        result = result * 31 + (selectedItemCouponPrice?.hashCode() ?: 0)
        result = result * 31 + (selectedItemDiscountPrice?.hashCode() ?: 0)
        return result
    }

    /**
     * Logs under the label CallCarUiState2 with the keys order_type, PassengerNote, market_id and
     * coupon_id, so log searches must use these spellings rather than the property names.
     */
    override fun toString(): String =
        "CallCarUiState2(departTime=" + departTime + ", lastDepartTime=" + lastDepartTime +
            ", seatingCount=" + seatingCount + ", childCount=" + childCount +
            ", selectedIndex=" + selectedIndex + ", order_type=" + orderType +
            ", isChartered=" + isChartered + ", helpOtherCallCarPhone=" + helpOtherCallCarPhone +
            ", PassengerNote=" + passengerNote + ", market_id=" + marketId +
            ", coupon_id=" + couponId + ", dataList=" + dataList +
            ", priceAndAddressBean=" + priceAndAddressBean +
            ", selectedItemCouponPrice=" + selectedItemCouponPrice +
            ", selectedItemDiscountPrice=" + selectedItemDiscountPrice + ")"
}
