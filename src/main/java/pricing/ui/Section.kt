/*
 * One titled fee block of the fare page, with its time-label and price rows.
 */
package pricing.ui

data class Section(val title: String, val items: List<ItemKV>)
