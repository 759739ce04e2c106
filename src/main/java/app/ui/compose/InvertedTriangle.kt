/*
 * Draws a small filled downward triangle in the theme's text colour; the JvmName fixes the class
 * name that Java callers see.
 */
@file:JvmName("InvertedTriangle")

package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** The 11 by 6 dp downward triangle beside the city name. */
@Composable
fun InvertedTriangle() {
    Canvas(Modifier.size(11.dp, 6.dp)) {
        // The path starts at the top-left origin, goes to the top-right corner and then to the
        // bottom middle. close returns it to the origin, so the point faces down.
        drawPath(Path().apply { lineTo(size.width, 0f); lineTo(size.width / 2, size.height); close() }, AppColors.text())
    }
}
