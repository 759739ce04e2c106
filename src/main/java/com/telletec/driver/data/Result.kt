/*
 * Carries an optional PoiBean list and AddressComponent; either may be null.
 */
package com.telletec.driver.data

data class Result(
    val pois: List<PoiBean>?,
    val addressComponent: AddressComponent?,
)
