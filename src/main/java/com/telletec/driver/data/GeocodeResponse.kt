/*
 * Pairs an integer status with a regeocode Result that may be null.
 */
package com.telletec.driver.data

data class GeocodeResponse(
    val status: Int,
    val regeocode: Result?
)
