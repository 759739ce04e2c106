package app.ui

import app.ui.compose.OverlayState

/** Closes the overlay: PanelAction under the name these callers use (kinds 0 to 7 close the overlay). */
@Suppress("UNCHECKED_CAST")
fun DialogStateAction(overlay: OverlayState, kind: Int) = PanelAction(overlay, kind) as () -> Unit
