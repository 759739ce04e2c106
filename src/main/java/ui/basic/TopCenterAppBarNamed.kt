package ui.basic

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The pay screen's names: [horizontalAlignment] is the bar colour, [color] the back action. */
@Composable
fun TopCenterAppBar(titleText: String, horizontalAlignment: Color, color: () -> Unit) =
    TopCenterAppBar(titleText, color = horizontalAlignment, onBack = color)
