/*
 * Immutable pair of a string label and a string value, compared by content.
 */
package com.telletec.driver.data

data class ItemKV(val label: String, val value: String)
