/*
 * Groups nullable addressName, cityName and cityCode strings as one value.
 */
package com.telletec.driver.data

data class LocalAddressBean(
    val addressName: String?,
    val cityName: String?,
    val cityCode: String?
)
