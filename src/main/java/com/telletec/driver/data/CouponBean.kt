package com.telletec.driver.data

/**
 * Describe:优惠券
 */
data class CouponBean(
    val actualCouponMoney: Double?,
    val cityId: String?,
    val companyId: Int?,
    val couponAmount: Double?,
    val couponId: String?,
    val couponName: String?,
    val couponStatus: Int?,
    val createTime: String?,
    val discount: Double?,
    val id: String,
    val isUse: Int?,
    val marketId: Int?,
    val note: String?,
    val orderType: String?,
    val payMoney: Any?,
    val ranges: String?,
    val receiveType: Int?,
    val status: String?,
    val subsidyType: Int?,
    val times: String?,
    val type: Int?,
    val userId: Int?,
    val userType: String?,
    val threshold:String?,//满多少元可用
    var isCanApply: Boolean = true,//优惠券是否可以使用
    var isOpenRule: Boolean = false
) {
    /** Picked in the coupon dialog; kept on the bean, outside equals and JSON. */
    @Transient var isSelected: Boolean = false
    /** Shown when an inapplicable coupon is tapped, as the compiled dialog's toast says. */
    val orderErrAlertDialogMsg get() = "该优惠券不可用"
}
