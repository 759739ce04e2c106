/*
 * Draws a ring of rounded bars around the center of the canvas. Each bar is rotated to its own
 * angle and faded by its own animated alpha. Because the alpha State values are read while
 * drawing, a change to any of them redraws the ring without recomposing. alphaStates must hold at
 * least barCount entries.
 */
package ui.basic

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import app.region.ComposeUtils

class RadialBarsPainter(
    val circleWidth: Dp,
    val barSize: Dp,
    val sizeRatio: Float,
    val barCount: Int,
    val barColor: Color,
    val alphaStates: ArrayList<State<Float>>
) : (DrawScope) -> Unit {
    override fun invoke(p1: DrawScope) {
        val drawScope = p1
        val circleWidth = with(drawScope) {
            circleWidth.toPx()
        }
        val strokeWidth = circleWidth / 2
        val barWidth = with(drawScope) {
            barSize.toPx()
        }
        // For example, circleWidth 40px and sizeRatio 0.5 give a strokeWidth of 20px and a bar
        // height of 10px.
        val barHeight = strokeWidth * sizeRatio
        // The step between bars, for example 45 degrees for 8 bars. With a barCount of zero the
        // loop never runs, so nothing is drawn.
        val angle = 360f / barCount
        var i = 0
        while (i < barCount) {
            val angleInDegrees = i * angle
                // each bar is drawn rotated around the canvas center
                val ds = drawScope
                val radians = angleInDegrees
                val centerValue = ds.center
                val drawContext = ds.drawContext
                val savedSize = drawContext.size
                drawContext.canvas.save()
                try {
                    // rotate takes degrees. It turns the whole canvas about its center, so the
                    // same top-edge rectangle ends up at each bar's position. When the canvas is
                    // circleWidth wide, the bar's horizontal center sits at its midpoint.
                    drawContext.transform.rotate(radians, centerValue)
                    ds.drawRoundRect(
                        color = barColor.copy(alpha = alphaStates[i].value),
                        topLeft = Offset(
                            strokeWidth - barWidth / 2,
                            0f,
                        ),
                        size = Size(barWidth, barHeight),
                        cornerRadius = CornerRadius(barWidth / 2, barWidth / 2)
                    )
                } catch (e: Throwable) {
                    // put the canvas back into its previous state before rethrowing
                    ComposeUtils.restoreCanvasSize(drawContext, savedSize)
                    throw e
                }
                // Undoes the rotation before the next bar, so the turns do not add up. The saved
                // size is then written back.
                drawContext.canvas.restore()
                drawContext.size = savedSize
            ++i
        }
        return Unit
    }
}
