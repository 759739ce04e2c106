/*
 * Builds a centered top app bar with an optional back arrow, in three layers that call down in
 * order. TopCenterAppBar always shows the back button and calls TopCenterAppBarWithBack.
 * TopCenterAppBarWithBack makes the back button depend on showBack and passes it to
 * TopAppBarSurface. TopAppBarSurface draws a full-width Surface of fixed height, filled with the
 * given color, and places a Material 3 CenterAlignedTopAppBar inside it.
 */
package ui.basic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.config.DimensionConstants

/**
 * Its default style is 16sp, not the 20sp default of TopCenterAppBarWithBack, because it passes
 * its own style down every time.
 */
@Composable
fun TopCenterAppBar(
    title: String,
    style: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W600, lineHeight = 23.sp),
    color: Color = Color.White,
    onBack: () -> Unit
) {
    TopCenterAppBarWithBack(title, showBack = true, style, color, onBack)
}

/**
 * The bar's container color defaults to fully transparent, so the Surface color shows through. The
 * modifier parameter goes to the inner bar, not to the Surface.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarSurface(
    title: String,
    style: TextStyle,
    titleContent: @Composable () -> Unit = { Text(text = title, style = style) },
    navigationIcon: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    modifier: Modifier = Modifier,
    color: Color,
    insets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color(0x00000000)),
) {
    // The Surface takes its height from DimensionConstants.tileHeight, whatever the inset or title
    // size.
    Surface (
        modifier = Modifier
            .fillMaxWidth()
            .height(DimensionConstants.tileHeight),
        color = color,
        content = {
            CenterAlignedTopAppBar(
                title = titleContent,
                modifier = modifier,
                navigationIcon = navigationIcon,
                actions = actions,
                windowInsets = insets,
                colors = colors
            )
        }
    )
}
@Composable
fun TopCenterAppBarWithBack(
    title: String,
    showBack: Boolean,
    style: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.W600, lineHeight = 23.sp),
    color: Color = Color.White,
    onBack: () -> Unit
) {
    // Only the title, style, navigation icon and color are passed, so the title is the default
    // Text in the given style, there are no actions and the insets are the defaults.
    TopAppBarSurface(
        title,
        style,
        navigationIcon = {
            // back button, shown only when requested
            if (showBack) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        },
        color = color
    )
}
