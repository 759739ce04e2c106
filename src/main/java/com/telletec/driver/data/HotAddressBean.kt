/*
 * Plain pair of address and description strings, neither nullable.
 */
package com.telletec.driver.data

data class HotAddressBean(
    val address: String,
    val desc: String
)
