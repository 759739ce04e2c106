/*
 * Forwards to app.ui.compose's debouncedClickable from this package, accepting handlers of any
 * return type.
 */
package app.ui.modifier

import androidx.compose.ui.Modifier
import app.ui.compose.debouncedClickable as clickOnce

fun <T> Modifier.debouncedClickable(onClick: () -> T): Modifier = clickOnce(onClick)
