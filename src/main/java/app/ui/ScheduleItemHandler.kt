package app.ui

import app.ui.compose.OverlayState

/** A picker's or dialog's dismiss: PanelAction under the name these callers use (kinds 0 to 7 close the overlay). */
fun ScheduleItemHandler(overlay: OverlayState, kind: Int) = DialogStateAction(overlay, kind)
