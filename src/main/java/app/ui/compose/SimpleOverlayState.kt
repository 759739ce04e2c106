/*
 * Keeps an overlay's visibility, content and mask colour as snapshot state; it starts hidden, with
 * content that draws nothing.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class SimpleOverlayState {
    var visible by mutableStateOf(false)
    var content: @Composable () -> Unit by mutableStateOf({})
    var backgroundColor by mutableStateOf(Color(0x80000000)) // 50% black
}
