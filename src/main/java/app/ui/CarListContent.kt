package app.ui

import app.common.ComposableFunction0
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.compose.OverlayState
import app.ui.dialog.CancelRulesDialog

// Overlay content listing the cancel rules; kind tells the dispatch-mode (0) and schedule-mode callers apart.
class CarListContent(
    val items: List<Any?>,
    val onCall: OverlayState,
    val kind: Int
) : ComposableFunction0() {

    @Composable
    override fun invoke() {
        // The remembered action is rebuilt only when the overlay changes, which lets the dialog skip.
        val action = remember(onCall) { { onCall.visible = false } }
        CancelRulesDialog(items.map { it.toString() }, action)
    }
}
