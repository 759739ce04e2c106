/*
 * Pairs two integers, min and count, with value-based equality and copy.
 */
package com.telletec.driver.data

data class NoBreach(
    val min: Int,
    val count: Int
)
