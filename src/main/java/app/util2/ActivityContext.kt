package app.util2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** The upgrade download: its progress in percent, and whether the update is forced. */
class ActivityContext : ViewModel() {
    val progress = mutableStateOf(0)
    val forceUpdate = mutableStateOf(false)
}
