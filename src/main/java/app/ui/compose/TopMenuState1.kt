/*
 * Holds a top menu sheet's settings as Compose MutableState, so writing any field recomposes
 * readers such as TopSheetMenu1. visible starts false.
 */
package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

class TopMenuState1 {
    val visible = mutableStateOf(false)
    val content = mutableStateOf<@Composable ColumnScope.() -> Unit>({})
    val containerColor = mutableStateOf(Color.Transparent)
    val enabled = mutableStateOf(true)
    val dismissible = mutableStateOf(true)
}
