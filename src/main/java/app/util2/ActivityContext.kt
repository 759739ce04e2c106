package app.util2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel

/** The upgrade download: its progress in percent, and whether the update is forced. */
class ActivityContext : ViewModel() {
    lateinit var progress: MutableState<Int>
    lateinit var forceUpdate: MutableState<Boolean>
}
