/*
 * Suspending block that waits briefly and then submits a call-car request, but only if the view
 * model's isVisible flag is still true after the wait.
 */
package app.ui

import app.callcar.CallCarViewModel
import app.company.HomeViewModel
import app.ui.compose.OverlayState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedUpdate(
    private val store: CallCarViewModel,
    private val dispatcher: HomeViewModel,
    private val sheet: OverlayState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Visibility is checked after the 400 ms delay, so a screen hidden during the wait sends
        // nothing.
        delay(400L)
        if (store.isVisible.value) {
            ScreenCallbacks.submitCallCarRequest(store, dispatcher, UiLambda(store, sheet, dispatcher))
        }
    }
}
