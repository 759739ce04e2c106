/*
 * Holds one order record as an immutable value, with equality, hashing, toString and copy
 * generated from every field below.
 */
package com.telletec.driver.data

/**
 * Fields typed with a question mark may be null, but all others, including invoiceStatus of type
 * Any, must be non-null whenever an instance is built.
 */
data class OrderItemBean(
    val DepartTime: Long?,
    val Destination: String?,
    val LatestDepartTime: Long?,
    val PassengerNote: String?,
    val actual_amount_money: String?,
    val breach_money: String,
    val breach_status: Int,
    val classification: String,
    val create_time: Long?,
    val id: String,
    val invoiceStatus: Any,
    val key: String,
    val money: String,
    val moneyPayable: String,
    val order_name: String,
    val origin: String?,
    val pay_mode: Int?,
    val pay_status: Int?,
    val refund_money: String,
    val refund_money_all: String,
    val refund_status: Int,
    val service: String,
    val status: Int?,
    val terimnal: String,
    val third_party_type: Int,
    val trace: String,
    val tracks: String
)
