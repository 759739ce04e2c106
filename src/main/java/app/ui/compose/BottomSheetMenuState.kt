package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/** The bottom sheet menu: every field is Compose state, so its readers recompose on change. */
class BottomSheetMenuState {
    val visible = mutableStateOf(false)
    val content = mutableStateOf<@Composable ColumnScope.() -> Unit>({})
    val maskColor = mutableStateOf(Color(0x80000000))
}

val LocalSheetMenu = compositionLocalOf { BottomSheetMenuState() }
