/*
 * Holds one row of a fee table: a time-period label and its formatted price text.
 */
package pricing.ui

data class ItemKV(val timeLabel: String, val value: String)
