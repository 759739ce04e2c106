package app.company

/** Checks the picked route ([routeSaveTask]) and hands the LineModeBean to [callback]. */
internal class RouteSaveTask(val state: HomeViewModel, val callback: (Any?) -> Any) {
    suspend fun run() = routeSaveTask(state, callback)
}
