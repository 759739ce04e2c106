package app.ui.compose

import androidx.compose.ui.Modifier

/** The click modifier in the argument order compiled-form callers pass (defaults mask first). */
object ClickModifiers {
    @Suppress("UNUSED_PARAMETER")
    fun clickable(defaults: Int, onClick: () -> Unit, modifier: Modifier, indication: Boolean) =
        modifier.debouncedClickable(indication = indication, onClick = onClick)
}
