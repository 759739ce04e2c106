package app.ui.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler that detects taps and forwards them to the
 * tap callback of [owner] selected by [variant].
 */
internal class TapDismissHandler(
    private val owner: Any,
    private val variant: Int
) : PointerInputEventHandler {
    /**
     * detectTapGestures suspends while the pointer input scope is active, so one branch runs per
     * session. owner must match the branch's cast or ClassCastException is thrown.
     */
    override suspend fun PointerInputScope.invoke() {
        when (variant) {
            TapDismissHandler.ON_TAP_TOP_ROUNDED -> `detectTapGestures`(onTap = FocusChangeListener(owner as ScreenCallbacks, 20))
            TapDismissHandler.ON_TAP_TOP_ROUNDED_STATUS -> `detectTapGestures`(onTap = FocusChangeListener(owner as OverlayStateBackup, 21))
            TapDismissHandler.ON_TAP_SIMPLE -> `detectTapGestures`(onTap = DismissHandler(owner as DialogHost, 2))
            TapDismissHandler.ON_TAP_TOP_ROUNDED_NAVBAR -> `detectTapGestures`(onTap = FocusChangeListener(owner as TopMenuState, 24))
            else -> `detectTapGestures`(onTap = FocusChangeListener(owner as SimpleOverlayState, 25))
        }
    }
    /**
     * Any other variant value falls to the else branch, which expects a SimpleOverlayState owner.
     */
    companion object {
        internal const val ON_TAP_TOP_ROUNDED: Int = 0
        internal const val ON_TAP_TOP_ROUNDED_STATUS: Int = 1
        internal const val ON_TAP_SIMPLE: Int = 2
        internal const val ON_TAP_TOP_ROUNDED_NAVBAR: Int = 3
    }
}
