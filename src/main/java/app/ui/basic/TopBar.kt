/*
 * Overloads that map two call shapes onto ui.basic.TopCenterAppBarWithBack. The first always shows
 * the back button and uses a flag to pick AppColors.d or transparent; the other passes the title,
 * back flag and colour through unchanged.
 */
package app.ui.basic

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors

/** ui.basic.TopCenterAppBarWithBack as CallPoliceUI calls it: the bar in the default white, or transparent. */
@Composable
fun TopCenterAppBarWithBack(barTitleText: String, defaultMainColor: Boolean, lazyProvider: () -> Unit) =
    ui.basic.TopCenterAppBarWithBack(barTitleText, true, color = if (defaultMainColor) AppColors.d else Color.Transparent, onBack = lazyProvider)

/**
 * The title comes first here, while CouponListTopBar's overload takes the back flag first, so the
 * two signatures stay distinct in this package.
 */
@Composable
fun TopCenterAppBarWithBack(title: String, showBack: Boolean, backgroundColor: Color, onBack: () -> Unit) =
    ui.basic.TopCenterAppBarWithBack(title, showBack, color = backgroundColor, onBack = onBack)
