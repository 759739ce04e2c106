package com.telletec.driver.data

/**
 * The regeo answer's administrative part: its adcode picks the city or district name.
 */
data class AddressComponent(
    val adcode: String? = null,
    val city: String? = null,
    val district: String? = null,
)
