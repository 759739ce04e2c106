package app.core

import androidx.compose.runtime.MutableState
import app.util2.ActivityContext

// The main screen's progress page and update flag under the names its provider sets them by.
var ActivityContext.currentIndex: MutableState<Int>
    get() = progress
    set(state) { progress.value = state.value }
var ActivityContext.isVisible: MutableState<Boolean>
    get() = forceUpdate
    set(state) { forceUpdate.value = state.value }
