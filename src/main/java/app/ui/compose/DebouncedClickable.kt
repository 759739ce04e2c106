package app.ui.compose

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

private var lastClickAt = 0L

fun Modifier.debouncedClickable(onClick: () -> Any?): Modifier = debouncedClickable(500L, onClick = onClick)

/**
 * A click counts only when [delayMillis] have passed since the last counted click, app-wide.
 * Callers give the window, the switches and the action under several names: each name defaults to
 * the one before it, so the last of each chain carries whichever a caller set. [indication] false
 * drops the press ripple; long clicks and haptics are never enabled.
 */
fun Modifier.debouncedClickable(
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
    action: (() -> Any?)? = null,
    clicked: (() -> Any?)? = action,
    actionLambda: (() -> Any?)? = clicked,
    clickAction: (() -> Any?)? = actionLambda,
    onAction: (() -> Any?)? = clickAction,
    onClickListener: (() -> Any?)? = onAction,
    backAction: (() -> Any?)? = onClickListener,
    onClick: (() -> Any?)? = backAction,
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

fun debouncedClickable(
    delayMillis: Long = 500L,
    clickAction: (() -> Any?)? = null,
    modifier: Modifier,
    indication: Boolean = true,
    clickModel: (() -> Any?)? = clickAction,
): Modifier = modifier.debouncedClickable(delayMillis, indication, onClick = clickModel)
