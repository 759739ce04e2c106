/*
 * Carpool fare breakdown whose fee, coupon and raw number fields are nullable doubles defaulting
 * to null.
 */
package com.telletec.basemodule.data

data class CarpoolPrice(
    val totalFee: Double? = null,
    val startingFee: Double? = null,
    val mileageFee: Double? = null,
    val longMileageFee: Double? = null,
    val discount_amount: Double? = null,//优惠卷抵扣后的金额
    val coupon_amount : Double? = null,  //   实际优惠券价格
    val rawNumber: Double? = null  //本身账户休闲
)
