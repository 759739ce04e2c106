package ui.basic

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** TopCenterAppBarWithBack as SetNickNameUI and MineScreen call it, with the bar colour as backgroundColor. */
@Composable
fun TopCenterAppBarWithBack(title: String, showBack: Boolean, backgroundColor: Color, onBack: () -> Unit) =
    TopCenterAppBarWithBack(title, showBack, color = backgroundColor, onBack = onBack)
