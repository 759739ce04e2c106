/*
 * Holds one cancellation rule as an integer min paired with a Double ratio.
 */
package com.telletec.driver.data

data class CancelRule(
    val min: Int,
    val ratio: Double
)
