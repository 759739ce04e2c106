package app.ui.compose

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Every field is Compose state, so composables that read it recompose when it changes.
 */
class TopMenuState1 {
    val visible = mutableStateOf(false)
    val content = mutableStateOf(TopMenuLambdas.defaultContent)
    val containerColor = mutableStateOf(Color.Transparent)
    val enabled = mutableStateOf(true)
    val dismissible = mutableStateOf(true)
}
