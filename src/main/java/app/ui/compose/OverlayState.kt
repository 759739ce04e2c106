package app.ui.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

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

/**
 * Shows [overlay] over the page it is placed in: a full-screen mask in its background colour (a tap on it closes the
 * overlay where dismissOnClickOutside allows, back where cancelable does), and its content in a sheet on the page's
 * surface at the bottom of the screen.
 */
@Composable
fun OverlayHost(overlay: OverlayState) {
    if (!overlay.visible) return
    BackHandler(overlay.cancelable) { overlay.visible = false }
    Box(Modifier.fillMaxSize()) {
        Spacer(
            Modifier.pointerInput(Unit, remember(overlay) { TapDismissHandler(overlay, TapDismissHandler.ON_TAP_TOP_ROUNDED_STATUS) })
                .background(overlay.backgroundColor)
                .fillMaxSize()
        )
        // The sheet takes its own taps, so only a tap on the mask reaches the mask.
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                .background(AppColors.surface(), RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .pointerInput(Unit) {}
        ) { overlay.content() }
    }
}
