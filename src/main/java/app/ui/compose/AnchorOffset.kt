/*
 * Turns the gap between parent and child widths into a vertical pixel offset; for example, widths
 * 300 and 100 with multiplier 0.5 give IntOffset(0, 100), and density is ignored.
 */
package app.ui.compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class AnchorOffset(
    private val parentWidth: Float,
    private val childWidth: Float,
    private val multiplier: Float
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val offset = (parentWidth - childWidth) * multiplier
        return IntOffset(0, offset.roundToInt())
    }
}
