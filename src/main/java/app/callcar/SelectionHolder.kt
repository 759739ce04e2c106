package app.callcar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** View model of the coupon/activity dialog: the tab shown, its message, the shift's coupon id and the coupon picked. */
class SelectionHolder : ViewModel() {
    @JvmField var selectedIndex: MutableState<Int> = mutableStateOf(0)
    @JvmField var selectedText: MutableState<String> = mutableStateOf("")
    @JvmField val state: MutableState<String> = mutableStateOf("")
    @JvmField val selectedId: MutableState<String> = mutableStateOf("")
}
