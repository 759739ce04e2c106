/*
 * Builds the body of a lazy-list item block that draws one tappable row for the item at a given
 * index. The constructor overload fixes a kind. Kind 0 draws a hot city row: a 48 dp box showing
 * the name. Any other kind draws a recorded point row, 43 dp high, with an icon and an address.
 * Every row gets a remembered ItemClickAction made from the selected id, the selected flag, the
 * view model and that row's item. invoke unpacks the item scope, index, composer and change flags
 * and forwards them to the stored composable lambda, and Content calls that lambda from composable
 * code.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.company.HomeViewModel
import app.theme.ItemBackgroundColor
import app.theme.ItemTextColor
import app.widget.clickableNoRipple
import com.telletec.driver.data.HotCityBean
import com.telletec.driver.data.RecordPoint

class ListItemContent : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * 0 draws HotCityBean rows; any other value draws RecordPoint rows.
     */
    @JvmField val kind: Int
    @JvmField val items: List<*>
    @JvmField val selectedId: Int
    @JvmField val handler: HomeViewModel
    /**
     * Passed unchanged into every row's click action and its remember keys.
     */
    @JvmField val selected: Boolean

    /**
     * Gives kind 1 (record point rows); the handler-before-selected parameter order tells this
     * overload apart from the other one.
     */
    constructor(
        items: List<*>,
        selectedId: Int,
        handler: HomeViewModel,
        selected: Boolean,
    ) {
        kind = 1
        this.items = items
        this.selectedId = selectedId
        this.handler = handler
        this.selected = selected
    }

    /**
     * Gives kind 0 (hot city rows); here selected comes before handler.
     */
    constructor(
        items: List<*>,
        selectedId: Int,
        selected: Boolean,
        handler: HomeViewModel,
    ) {
        kind = 0
        this.items = items
        this.selectedId = selectedId
        this.selected = selected
        this.handler = handler
    }

    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        when (kind) {
            0 -> {
                // The cast throws ClassCastException unless the list holds HotCityBean items, and
                // index must lie within items.
                val bean = items[index] as HotCityBean
                // The click action is rebuilt only when one of the four keys changes, so
                // recompositions with the same values reuse one instance.
                val onClick = remember(selectedId, selected, handler, bean) {
                    ItemClickAction(selectedId, selected, handler, bean)
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(ItemBackgroundColor)
                        .clickableNoRipple(onClick = onClick),
                ) {
                    Text(
                        text = bean.name,
                        modifier = Modifier
                            .padding(horizontal = 22.dp)
                            .fillMaxWidth()
                            .align(Alignment.CenterStart),
                        style = TextStyle(
                            color = ItemTextColor,
                            fontSize = 13.sp,
                            lineHeight = 48.sp,
                        ),
                    )
                }
            }
            else -> {
                // Every kind other than 0 lands here, so the list must hold RecordPoint items or
                // the cast throws.
                val point = items[index] as RecordPoint
                // Same reuse rule as above, keyed on the id, the handler, the point and the
                // selected flag.
                val onClick = remember(selectedId, handler, point, selected) {
                    ItemClickAction(selectedId, handler, selected, point)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(43.dp)
                        .clickableNoRipple(onClick = onClick),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A fixed 16 dp icon with no content description, so accessibility services
                    // treat it as decorative; the 9 dp spacer separates it from the address.
                    Image(
                        painter = painterResource(2131558484),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                    Spacer(Modifier.width(9.dp))
                    Text(
                        text = point.address,
                        color = ItemTextColor,
                        fontSize = 15.sp,
                    )
                }
            }
        }
    }

    // Once compiled, the composable item lambda also takes the composer and its change flags.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any? {
        (content as (LazyItemScope, Int, Composer, Int) -> Unit)
            .invoke(p1 as LazyItemScope, p2 as Int, p3 as Composer, p4 as Int)
        // The function type returns Any?, so Unit is returned explicitly after the content has
        // been emitted.
        return Unit
    }

    /** Draws the row at [index] from a composable item block. */
    @Composable
    fun Content(scope: LazyItemScope, index: Int) = content(scope, index)
}
