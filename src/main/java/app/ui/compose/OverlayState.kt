package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class OverlayState {
    @set:JvmName("updateVisible")
    var visible by mutableStateOf(false)

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }
    var content: @Composable () -> Unit by mutableStateOf({})
    var backgroundColor by mutableStateOf(Color(0x80000000)) // 50% black

    var cancelable by mutableStateOf(false)
    var dismissOnClickOutside by mutableStateOf(false)

    /**
     * Both flags fall back to false when omitted, so each call must pass them again to keep them.
     */
    fun show(
        cancelable: Boolean = false,
        dismissOnClickOutside: Boolean = false,
        content: @Composable () -> Unit
    ) {
        this.visible = true
        // Reset on every show, so a colour changed during an earlier overlay does not carry over.
        this.backgroundColor= Color(0x80000000)
        this.cancelable= cancelable
        this.dismissOnClickOutside = dismissOnClickOutside
        this.content= content
    }

    /** The compiled form: [routeBody] is a composable lambda instance, shown with the default flags. */
    fun show(routeBody: ComposableLambda) = show(content = { routeBody.invoke(null, currentComposer, 0) })

    companion object {
        /** The compiled form of show with defaults: [body] draws in the overlay's column. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun show(overlay: OverlayState, cancelable: Boolean, dismissOnClickOutside: Boolean, body: ComposableLambda, defaults: Int) =
            overlay.show(cancelable, dismissOnClickOutside) { Column { body.invoke(this, currentComposer, 0) } }
    }
}
