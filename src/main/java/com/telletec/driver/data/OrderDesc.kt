/*
 * Bundles status text and tip with a CommonPrice; loading defaults false, statusIcon null.
 */
package com.telletec.driver.data

data class OrderDesc(
    val statusStr: String,
    val statusTip: String,
    val price: CommonPrice,
    val loading: Boolean = false,
    val statusIcon: String? = null
)
