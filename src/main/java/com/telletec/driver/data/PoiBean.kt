/*
 * Immutable place record in which every field is a nullable string.
 */
package com.telletec.driver.data

data class PoiBean(
    val name: String?,
    val location: String?,
    val citycode: String?,
    val adcode: String?,
    val adname: String?,
    val cityname: String?,
    val address: String?,
    val district: String?,
)
