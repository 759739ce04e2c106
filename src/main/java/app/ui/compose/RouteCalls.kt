package app.ui.compose

// The names app.common.RouteLambda uses for the menus' tap handler and the top sheet's state.

internal typealias MenuPointerHandler = TapDismissHandler

typealias TopSheetMenuState = SimpleOverlayState
