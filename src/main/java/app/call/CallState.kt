package app.call

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel

/** Whether a call is active, and its status text. */
class CallState : ViewModel() {
    lateinit var isActive: MutableState<Boolean>
    lateinit var statusText: MutableState<String>
}
