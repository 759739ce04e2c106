/*
 * Applies one uniform scale to both axes, plus an alpha, to a Compose graphics layer.
 */
package app.ui.dialog

import androidx.compose.ui.graphics.GraphicsLayerScope

class ScaleAlphaGraphicsLayer(
    val scale: Float,
    val alpha: Float
) : (GraphicsLayerScope) -> Unit {
    @Override
    override fun invoke(value: GraphicsLayerScope) {
        val layer = value
        layer.scaleX = scale
        layer.scaleY = scale
        layer.alpha = alpha
    }
}
