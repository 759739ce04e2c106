/*
 * Wraps noRippleClickable so that handlers of any return type fit; their result is dropped.
 */
package app.widget

import androidx.compose.ui.Modifier
import app.ui.compose.noRippleClickable

fun Modifier.clickableNoRipple(onClick: () -> Any?): Modifier = noRippleClickable { onClick() }
