/*
 * Groups a nullable CancelRule list with a non-null NoBreach value.
 */
package com.telletec.driver.data

data class RulesList(
    val breach: List<CancelRule>?,
    val no_breach: NoBreach
)
