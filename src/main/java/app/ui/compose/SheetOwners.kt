package app.ui.compose

/** The sheet and dialog owners under the names AnimatedSheetContent and SheetMenus use. */
typealias ScreenCallbacks = BottomSheetMenuState
typealias TopMenuState = TopMenuState1
typealias DialogHost = DialogState

/** Back on the dialog scrim: HideAction's default kind, which hides only while dismissOnBackPress allows. */
internal class BackPressAction(host: DialogHost, kind: Int) : () -> Unit {
    private val hide = app.ui.HideAction(host, kind)
    override fun invoke() { hide() }
}
