package com.telletec.driver.data

/**
 * One order as getOrderInfo returns it: its state, times and money parts.
 */
data class OrderDetailInfo(
    val id: String? = null,
    val status: Int? = null,
    val pay_status: Int? = null,
    val pay_mode: Int? = null,
    val orderSource: String? = null,
    val order_type: Int? = null,
    val company_id: String? = null,
    val line_id: String? = null,
    val create_time: Long? = null,
    val latestDepartTime: Long? = null,
    val prepay_report_timeout: Long? = null,
    val prepay_user_timeout: Long? = null,
    val money: Double? = null,
    val surcharge: Double? = null,
    val boosterAmount: Double? = null,
    val discounts_money: Double? = null,
    val market_reduce_money: Double? = null,
    val actual_amount_money: Double? = null,
    val refund_money_all: Double? = null,
    val start_city_id: Int? = null,
    val end_city_name: String? = null,
)
