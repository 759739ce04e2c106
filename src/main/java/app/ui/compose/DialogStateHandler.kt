package app.ui.compose

/** The overlay the call-car screens' pickers close (CallCarContent, ComposeLambda). */
typealias DialogStateHandler = OverlayState
