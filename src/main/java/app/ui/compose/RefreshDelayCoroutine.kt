/*
 * Holds a suspend block that only waits four seconds.
 */
package app.ui.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

val RefreshDelayCoroutine: suspend CoroutineScope.() -> Unit = {
    delay(4 * 1000L)
}
