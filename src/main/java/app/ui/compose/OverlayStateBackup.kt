/*
 * Holds overlay settings as Compose snapshot state, so composables that read visible, content,
 * colour or either dismissal flag recompose when it changes.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class OverlayStateBackup {
    var visible by mutableStateOf(false)
    var content: @Composable () -> Unit by mutableStateOf({})
    var backgroundColor by mutableStateOf(Color(0x80000000)) // 50% black

    var cancelable by mutableStateOf(false)
    var dismissOnClickOutside by mutableStateOf(false)
}
