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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.company.HomeViewModel
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import com.telletec.driver.R
import com.telletec.driver.data.HotCityBean
import com.telletec.driver.data.RecordPoint

/**
 * One row of a lazy list. `kind` picks the row layout: 0 for city rows, anything else for
 * record-point rows.
 */
class ListItemContent : @Composable (LazyItemScope, Int) -> Unit {
    @JvmField val kind: Int
    @JvmField val items: List<*>
    @JvmField val selectedId: Int
    @JvmField val handler: HomeViewModel
    @JvmField val selected: Boolean

    /**
     * Sets kind 1 (record-point rows). Only the parameter order, with handler before selected,
     * tells this overload apart from the kind 0 one.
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
     * Sets kind 0 (city rows). Swapping selected and handler in a call switches the row type.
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

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                // Throws if the index is out of range or the element is not a HotCityBean.
                val bean = items[index] as HotCityBean
                // The click action is rebuilt only when one of these four keys changes, so the row
                // keeps the same callback across recompositions.
                val onClick = remember(selectedId, selected, handler, bean) {
                    HotCitySelectAction(selectedId, selected, handler, bean)
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(AppColors.d)
                        .debouncedClickable(indication = false) { onClick.invoke() },
                ) {
                    Text(
                        text = bean.name,
                        modifier = Modifier
                            .padding(horizontal = 22.dp)
                            .fillMaxWidth()
                            .align(Alignment.CenterStart),
                        style = TextStyle(
                            color = AppColors.e,
                            fontSize = 13.sp,
                            lineHeight = 48.sp,
                        ),
                    )
                }
            }
            else -> {
                // Throws if the element at this index is not a RecordPoint.
                val point = items[index] as RecordPoint
                val onClick = remember(selectedId, handler, point, selected) {
                    // The argument order differs from the city branch and selects the other
                    // ItemClickAction overload.
                    LocationSelectTask(selectedId, handler, selected, point)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(43.dp)
                        .debouncedClickable(indication = false) { onClick.invoke() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.mipmap.icon_history_point),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                    Spacer(Modifier.width(9.dp))
                    Text(
                        text = point.address,
                        color = AppColors.e,
                        fontSize = 15.sp,
                    )
                }
            }
        }
    }
}
