/*
 * Holds a nullable list of PoiBean tips alongside an integer status code.
 */
package com.telletec.driver.data

data class InputAddressTipsResult(
    val tips: List<PoiBean>?,
    val status: Int
)
