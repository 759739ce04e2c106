/*
 * Stores an address and city, with latitude and longitude held as strings.
 */
package com.telletec.driver.data

data class RecordPoint(
    val address: String,
    val city: String,
    val latitude: String,
    val longitude: String
)
