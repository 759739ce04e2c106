package app.ui.compose

typealias DialogStateHandler = OverlayState
