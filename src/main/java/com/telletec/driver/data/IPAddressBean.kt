/*
 * Location record with province, city, adcode and an integer status.
 */
package com.telletec.driver.data

data class IPAddressBean(
    val adcode: String,
    val city: String,
    val info: String,
    val infocode: String,
    val province: String,
    val status: Int
)
