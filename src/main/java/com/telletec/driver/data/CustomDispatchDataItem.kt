/*
 * Dispatch item with a title, subtitle and prices; every field has a default, so it can be built
 * with no arguments.
 */
package com.telletec.driver.data

data class CustomDispatchDataItem(
    // 标题
    val name: String = "",
    val secondTitle: String = "",
    val initPrice: Double = 0.0,
    val discountPrice: Double? = null,
    // 优惠金额
    val couponPrice: Double? = null,
    // 最终金额
    val finalPrice: Double? = null,
    // 是否是包车
    var is_chartered: Int = 0,
    var maxCount: Int = 5)
