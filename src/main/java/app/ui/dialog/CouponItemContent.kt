package app.ui.dialog

import app.common.ComposableFunction2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telletec.driver.data.CompanySetActiveBeanItem
import com.telletec.driver.data.Rule
import com.telletec.driver.data.Shift
import app.ui.theme.AppColors
import app.ui.compose.debouncedClickable

/**
 * Renders one row of a lazy list of CompanySetActiveBeanItem entries, and highlights the entry
 * whose id matches the shift's market_id. The list comes through a State, so the row reads the
 * current value each time it composes.
 */
class CouponItemContent(
    private val shift: Shift,
    private val itemsState: State<List<CompanySetActiveBeanItem>>
) : ComposableFunction2<LazyItemScope, Int>() {
    /**
     * Runs inside the lazy item scope, where index picks the entry from the current list.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        // index must be a valid position in the current list, and an index past its end throws
        // IndexOutOfBoundsException. Reading itemsState.value here makes this row recompose when
        // that state changes.
        val item = itemsState.value[index]
        // Drives the background, the title colour and the discount colour below. If several
        // entries share the matched id, each of them is drawn as selected.
        val selected = item.id == shift.market_id
        // Remembered so debouncedClickable gets the same lambda instance on every recomposition.
        val onClick = remember { {} }
        // Outer row is a 53dp card with 9dp side and bottom margins. A selected card gets a
        // two-colour horizontal gradient, and the end offset at positive infinity stretches it
        // across the card's full width. An unselected card uses the same colour twice, which gives
        // a flat fill.
        Row(
            debouncedClickable(
                clickAction = onClick,
                modifier = Modifier
                    .padding(start = 9.dp, top = 0.dp, end = 9.dp, bottom = 9.dp)
                    .fillMaxWidth()
                    .height(53.dp)
                    .background(
                        brush = Brush.linearGradient(
                            colors = if (selected) listOf(
                                Color(0xFFFFECE6),
                                Color(0xFFFFFBF2)
                            ) else listOf(
                                Color(0xFFFAFAFA),
                                Color(0xFFFAFAFA)
                            ),
                            start = Offset(0f, 0f),
                            end = Offset(Float.POSITIVE_INFINITY, 0f)
                        ),
                        shape = RoundedCornerShape(7.dp)
                    ),
                indication = false
            ),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // Inner row pushes the title to the start and the discount label to the end, with 13dp
            // side padding.
            Row(
                Modifier
                    .padding(start = 13.dp, top = 0.dp, end = 13.dp, bottom = 0.dp)
                    .fillMaxSize(),
                Arrangement.SpaceBetween,
                Alignment.CenterVertically
            ) {
                Text(
                    text = item.title, style = TextStyle(
                        color = if (selected) AppColors.selectedTitle else AppColors.unselectedText,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W600
                    )
                )
                // Copied to a local so that the null checks in the label expression smart-cast it
                // to a non-null Rule.
                val rule: Rule? = item.rule
                // A discountRule of 1 shows reduceAmount, so a reduceAmount of 5 gives "减5元". Any
                // other discountRule shows discount, so a discount of 8 gives "8折". A null rule
                // shows no text.
                Text(
                    text = if (null != rule && rule.discountRule == 1) "减${rule.reduceAmount}元" else if (null != rule) "${rule.discount}折" else "",
                    style = TextStyle(
                        color = if (selected) AppColors.selectedDiscount else AppColors.unselectedText,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W600
                    )
                )
            }
        }
    }

}
