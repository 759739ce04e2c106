package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** ui.basic.TopCenterAppBarWithBack under the parameter names UserInfoScreen uses. */
@Composable
fun TopCenterAppBarWithBack(title: String, showBackButton: Boolean, backgroundColor: Color, onBackClick: () -> Unit) =
    ui.basic.TopCenterAppBarWithBack(title, showBackButton, color = backgroundColor, onBack = onBackClick)
