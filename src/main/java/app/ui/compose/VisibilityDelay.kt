/*
 * Shows at once but hides only after 300 ms, so the state lags behind only when hiding.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun VisibilityDelay(visible: Boolean, state: MutableState<Boolean>){
    if(visible){
        state.value=true
    }else {
        delay(300)
        state.value=false
    }
}
