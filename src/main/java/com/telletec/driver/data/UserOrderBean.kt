/*
 * Holds one order as an immutable value: endpoints with coordinates kept as strings, city ids and
 * names, times as Long, money as Double, and payment and status codes as Int; every property is
 * nullable.
 */
package com.telletec.driver.data

/**
 * Equality and copy cover every property, so two orders with the same id but different status are
 * unequal.
 */
data class UserOrderBean(
    val Destination: String?,
    val PassengerNote: String?,
    val classification: String?,
    val company_id: Int?,
    val conducteur_id: Int?,
    val create_time: Long?,
    val departTime: Long?,
    val endLat: String?,
    val endLng: String?,
    val end_city_id: Int?,
    val end_city_name: String?,
    val id: String?,
    val is_booster: Boolean?,
    val is_chartered: Int?,
    val is_same_city: Int?,
    val is_sharing_car: Int?,
    val key: String?,
    val money: Double?,
    val orderSource: String?,
    val order_name: String?,
    val origin: String?,
    val pay_mode: Int?,
    val pay_status: Int?,
    val prepay_report_timeout: Int?,
    val prepay_user_timeout: Int?,
    val seatingCount: Int?,
    val service: String?,
    val startLat: String?,
    val startLng: String?,
    val start_city_id: Int?,
    val start_city_name: String?,
    val status: Int?,
    val terimnal: String?,
    val trace: String?,
    val vehicle_number: String?
)
