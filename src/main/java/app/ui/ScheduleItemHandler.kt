package app.ui

import app.ui.compose.OverlayState

/** A picker's or dialog's dismiss: closes the overlay that shows it ([kind] names the caller). */
class ScheduleItemHandler(private val overlay: OverlayState, val kind: Int) : () -> Unit {
    override fun invoke() = overlay.setVisible(false)
}
