package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.basic.TopCenterAppBarWithBack

@Composable
fun TopCenterAppBar(title: String, showClose: Boolean, onClose: () -> Unit) = TopCenterAppBarWithBack(title, showClose, onBack = onClose)

object ClickViewKt {
    /** The decompiled call form of [debouncedClickable]; [mask] is the default-argument mask. */
    fun debouncedClickable(mask: Int, onClick: () -> Any?, modifier: Modifier, indication: Boolean): Modifier =
        modifier.debouncedClickable(indication = indication, onClick = onClick)
}

/** [ClickViewKt.debouncedClickable] under the name app.common.RouteLambda calls. */
fun clickModifier(mask: Int, onClick: () -> Any?, modifier: Modifier, indication: Boolean) = ClickViewKt.debouncedClickable(mask, onClick, modifier, indication)
