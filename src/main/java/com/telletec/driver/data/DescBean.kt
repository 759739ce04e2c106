/*
 * Immutable record of company, coupon, discount, time-range and count fields; equality, hashing
 * and copy use all eighteen properties.
 */
package com.telletec.driver.data

/**
 * couponAmount and threshold are typed Any, so readers must check their runtime type.
 */
data class DescBean(
    val CompanyName: String,
    val businessTypes: String,
    val companyId: Int,
    val couponAmount: Any,
    val couponCount: Int,
    val createBy: String,
    val createTime: Long,
    val desc: String,
    val discount: Double,
    val endTime: Long,
    val id: Int,
    val labourCount: Int,
    val startTime: Long,
    val subsidyType: Int,
    val threshold: Any,
    val title: String,
    val type: Int,
    val userCount: Int
)
