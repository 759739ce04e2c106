/*
 * Draws one row of a wheel-style picker list, shrinking and fading each row by how far it sits
 * from the selected index. It reads selectedIndex, so the row recomposes whenever the selection
 * changes, and it passes the scale and alpha to a remembered ScaleAlphaGraphicsLayer.
 */
package app.ui.dialog

import app.common.ComposableFunction2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import kotlin.math.abs

class HighlightedListItem(
    val items: List<String>,
    val itemHeight: Dp,
    val selectedIndex: State<Int>
) : ComposableFunction2<LazyItemScope, Int>() {

    @Composable
    @Override
    override fun invoke(scope: LazyItemScope, index: Int): Unit {
        val item = items[index]
        val selected = selectedIndex.value
        // The distance counts rows either way, so index 3 with selection 5 gives 2.
        val offset = abs((index - selected).toFloat())

        // 根据偏移计算透明度和缩放
        val scale = 1f - (offset * 0.1f).coerceAtLeast(0f)
        // Offsets 0 and 1 both give 0.7, offset 2 gives 0.5 and offset 4 or more gives 0; scale
        // has no lower clamp and drops 0.1 per row, so offset 2 gives 0.8.
        val alpha = (1f - (offset * 0.25f).coerceAtLeast(0.3f)).coerceAtLeast(0f)

        // The selected row keeps full colour, but the layer alpha still applies to it, so it draws
        // at 0.7.
        val textColor = if (index == selectedIndex.value) {
            AppColors.pickerText
        } else {
            AppColors.pickerText.copy(alpha = alpha)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight),  // 每项固定高度
            contentAlignment = Alignment.Center
        ) {
            // Keyed on scale and alpha, so the layer block is rebuilt only when the distance
            // changes.
            val layerBlock = remember(scale, alpha) { ScaleAlphaGraphicsLayer(scale, alpha) }
            Text(
                text = item,
                fontSize = if (index == selectedIndex.value) 16.sp else 13.sp,
                fontWeight = if (index == selectedIndex.value) FontWeight.W500 else FontWeight.W400,
                color = textColor,
                modifier = Modifier.graphicsLayer(layerBlock)
            )
        }
    }
}
