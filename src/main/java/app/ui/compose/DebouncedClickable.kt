package app.ui.compose

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.composed
import androidx.compose.ui.Modifier

private var lastClickAt = 0L

fun <T> Modifier.debouncedClickable(onClick: () -> T): Modifier = debouncedClickable(500L, onClick = onClick)

/**
 * A click counts only when [delayMillis] have passed since the last counted click, app-wide.
 * Callers give the window, the switches and the action under several names: each name defaults to
 * the one before it, so the last of each chain carries whichever a caller set. [indication] false
 * drops the press ripple; long clicks and haptics are never enabled.
 */
fun <T> Modifier.debouncedClickable(
    delayMillis: Long = 500L,
    indication: Boolean = true,
    enabled: Boolean = true,
    enable: Boolean = enabled,
    isEnableColorFilter: Boolean = indication,
    isCanClickLong: Boolean = false,
    isHaptic: Boolean = false,
    debounceTime: Long = delayMillis,
    effectiveDelayMilliSeconds: Long = debounceTime,
    eventType: Long = effectiveDelayMilliSeconds,
    onMod: Long = eventType,
    action: (() -> T)? = null,
    clicked: (() -> T)? = action,
    actionLambda: (() -> T)? = clicked,
    clickAction: (() -> T)? = actionLambda,
    onAction: (() -> T)? = clickAction,
    onClickListener: (() -> T)? = onAction,
    backAction: (() -> T)? = onClickListener,
    onClick: (() -> T)? = backAction,
): Modifier {
    val click: () -> Unit = {
        val now = SystemClock.uptimeMillis()
        if (now - lastClickAt >= onMod) {
            lastClickAt = now
            onClick?.invoke()
        }
    }
    return if (isEnableColorFilter) clickable(enable, onClick = click) else clickable(null, null, enable, onClick = click)
}

fun <T> debouncedClickable(
    delayMillis: Long = 500L,
    clickAction: (() -> T)? = null,
    modifier: Modifier,
    indication: Boolean = true,
    clickModel: (() -> T)? = clickAction,
): Modifier = modifier.debouncedClickable(delayMillis, indication, onClick = clickModel)

/** A click without the ripple. */
fun Modifier.noRippleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    clickable(remember { MutableInteractionSource() }, null, enabled, onClick = onClick)
}
