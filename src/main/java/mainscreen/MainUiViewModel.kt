package mainscreen

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel

/** The main screen's selected index and visibility. */
class MainUiViewModel : ViewModel() {
    lateinit var currentIndex: MutableState<Int>
    lateinit var isVisible: MutableState<Boolean>
}
