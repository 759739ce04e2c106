/*
 * Holds one fare and schedule result as an immutable value: a total fee with its mileage,
 * long-mileage, duration and starting parts, seven product prices each paired with a discount
 * amount and a coupon amount, trip and city identifiers, shifts, and error fields.
 */
package com.telletec.driver.data

import com.telletec.basemodule.data.CarpoolPrice

/**
 * Only the five fee fields, market_id and coupon_id have defaults, so every other parameter must
 * be passed, even as null, and start_city_name alone cannot be null. As a data class, its equality
 * and copy cover all fields, including any nested outsideTime instance of this same type.
 */
data class ScheduleBean(

    val total_fee: Double? = null,
    val mileage_fee: Double? = null,
    val long_mileage_fee: Double? = null,
    val duration_fee: Double? = null,
    val starting_fee: Double? = null,
    val carpool_price: CarpoolPrice?,
    val carpool_pro_price: CarpoolPrice?,
    val charter_price_5: CarpoolPrice?,
    val charter_price_5_full: CarpoolPrice?,
    val charter_price_5_half: CarpoolPrice?,
    val charter_price_5_return: CarpoolPrice?,
    val charter_price_7: CarpoolPrice?,
    val carpool_price_discount_amount: Double?,
    val carpool_pro_price_discount_amount: Double?,
    val charter_price_5_discount_amount: Double?,
    val charter_price_5_full_discount_amount: Double?,
    val charter_price_5_half_discount_amount: Double?,
    val charter_price_5_return_discount_amount: Double?,
    val charter_price_7_discount_amount: Double?,
    val carpool_price_coupon_amount: Double?,
    val carpool_pro_price_coupon_amount: Double?,
    val charter_price_5_coupon_amount: Double?,
    val charter_price_5_full_coupon_amount: Double?,
    val charter_price_5_half_coupon_amount: Double?,
    val charter_price_5_return_coupon_amount: Double?,
    val charter_price_7_coupon_amount: Double?,
    val city_id: Int?,
    val company_id: Int?,
    val duration: Int?,
    val end_city_id: Int?,
    val end_city_name: String?,
    val is_day: Boolean?,
    val is_delay_order: Int?,
    val line_id: Int?,
    val mileage: Double?,
    val order_type: Int?,
    val outsideTime: ScheduleBean?,
    val rid: String?,
    val shifts: List<Shift>?,
    val start_city_id: Int?,
    val start_city_name: String,
    val error_msg: String?,
    val error_code: String?,


    val market_id: String? = null,
    val coupon_id: String? = null

)
