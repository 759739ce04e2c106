/*
 * Forwards to app.ui.compose's debouncedClickable by named argument, accepting handlers of any
 * return type.
 */
package compose

import androidx.compose.ui.Modifier
import app.ui.compose.debouncedClickable as debounced

fun <T> Modifier.debouncedClickable(onClick: () -> T): Modifier = debounced(onClick = onClick)
