/*
 * Runs tap detection for one of five owner types, chosen by an integer variant, and on tap hides
 * or closes that owner. The variant must match the owner's real type, because each branch casts
 * owner only when a tap arrives.
 */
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
     * detectTapGestures keeps suspending here for as long as the pointer input stays active.
     */
    override suspend fun PointerInputScope.invoke() {
        // A tap closes the owner, where its own flag allows it.
        when (variant) {
            // This branch hides without checking any flag, as does the fallback branch.
            TapDismissHandler.ON_TAP_TOP_ROUNDED -> detectTapGestures(onTap = { (owner as BottomSheetMenuState).visible.value = false })
            TapDismissHandler.ON_TAP_TOP_ROUNDED_STATUS -> detectTapGestures(onTap = {
                val state = owner as OverlayState
                if (state.dismissOnClickOutside) state.visible = false
            })
            // This branch closes through close() instead of setting a visibility value.
            TapDismissHandler.ON_TAP_SIMPLE -> detectTapGestures(onTap = {
                val state = owner as DialogState
                if (state.dismissOnClickOutside.value) state.close()
            })
            TapDismissHandler.ON_TAP_TOP_ROUNDED_NAVBAR -> detectTapGestures(onTap = {
                val state = owner as TopMenuState1
                if (state.dismissible.value) state.visible.value = false
            })
            else -> detectTapGestures(onTap = { (owner as SimpleOverlayState).visible = false })
        }
    }
    /**
     * Values 0 to 3 pick the explicit branches, and any other int falls through to the
     * SimpleOverlayState branch.
     */
    companion object {
        internal const val ON_TAP_TOP_ROUNDED: Int = 0
        internal const val ON_TAP_TOP_ROUNDED_STATUS: Int = 1
        internal const val ON_TAP_SIMPLE: Int = 2
        internal const val ON_TAP_TOP_ROUNDED_NAVBAR: Int = 3
    }
}
