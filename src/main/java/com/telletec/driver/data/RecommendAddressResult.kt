/*
 * Pairs a nullable list of PoiBean entries with an integer status.
 */
package com.telletec.driver.data

data class RecommendAddressResult(
    val pois: List<PoiBean>?,
    val status: Int
)
