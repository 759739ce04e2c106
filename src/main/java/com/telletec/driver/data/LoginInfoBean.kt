/*
 * Holds non-null id, nickname and passengerphone strings as one immutable value.
 */
package com.telletec.driver.data

data class LoginInfoBean(
    val id: String,
    val nickname: String,
    val passengerphone: String
)
