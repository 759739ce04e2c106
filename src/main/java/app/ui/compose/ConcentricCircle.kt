/*
 * Draws five translucent white outline circles, all sharing the canvas center, shrinking inward
 * from the largest circle that fits the canvas, with solid and dashed strokes alternating.
 */
package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

@Composable fun ConcentricCircle(modifier: Modifier) {
    Canvas(
        modifier = modifier,
        onDraw = {
            val centerX = size.width / 2
            val centerY = size.height / 2

            val radius = size.minDimension / 2
            for (i in 0..4) {
                // The radius drops by one sixth of the largest radius per step. For a 120px-square
                // canvas the largest radius is 60, giving 60, 50, 40, 30 and 20. Odd i, the
                // circles at 50 and 30, get a 10px-on, 10px-off dash, and the others are solid.
                drawCircle(
                    color = Color.White.copy(alpha = 0.2f),
                    radius = radius - (i * radius / 6),
                    center = Offset(centerX, centerY),
                    style = Stroke(
                        width = 1.dp.toPx(),
                        pathEffect = if (i % 2 != 0) PathEffect.dashPathEffect(intervals = floatArrayOf(10f, 10f), phase = 2f) else null,
                    ),
                )
            }
        },
    )
}
