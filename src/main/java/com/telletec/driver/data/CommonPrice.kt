/*
 * Holds four optional price amounts as text, each null when absent.
 */
package com.telletec.driver.data

data class CommonPrice(
    val all: String? = null,
    val fixedPrice: String? = null,
    val surcharge: String? = null,
    val coupons: String? = null

)
