package app.ui.basic

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** ui.basic.TopCenterAppBarWithBack as the coupon list calls it. */
@Composable
fun TopCenterAppBarWithBack(hasBack: Boolean, title: String, backgroundColor: Color, onClickBack: () -> Unit) =
    ui.basic.TopCenterAppBarWithBack(title, hasBack, color = backgroundColor, onBack = onClickBack)
