/*
 * City record whose lat and lng strings may be null.
 */
package com.telletec.driver.data

data class HotCityBean(
    val code: String,
    val id: String,
    val lat: String?,
    val lng: String?,
    val name: String,
    val letter: String,
    val companyId: String
)
