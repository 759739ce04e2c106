package app.ui

import app.ui.compose.OverlayState

/** Closes the overlay; [kind] tells the dialogs that pass it apart. */
class DialogStateAction(val overlay: OverlayState, val kind: Int) : () -> Unit {
    override fun invoke() = overlay.setVisible(false)
}
