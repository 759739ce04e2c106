/*
 * Draws one cell of a hot-city grid, highlighting the city at the given index when its name
 * matches the selected city for the current mode; a click callback built from the mode, enabled
 * flag, view model and city is wrapped by a debounced clickable box.
 */
package app.ui

import address.search.CityListViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.company.HomeViewModel
import app.common.ComposableFunction2
import app.company.MainUiState
import app.ui.compose.ClickViewKt
import theme.AppColors
import com.telletec.driver.data.HotCityBean

class HotCityItemContent(
    private val cities: CityListViewModel,
    private val selectionMode: Int,
    private val enabled: Boolean,
    private val viewModel: HomeViewModel,
    private val selectionState: State<MainUiState>,
) : ComposableFunction2<LazyGridItemScope, Int>() {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within the city list, or the lookup throws.
        val bean: HotCityBean = cities.cities.value[index]
        // Mode 1 compares with tempUpCarAddressCityName and any other mode with
        // downCarAddressCityName; a match turns both border and text to the selected colour.
        val current = if (selectionMode == 1)
            bean.name == selectionState.value.tempUpCarAddressCityName
        else
            bean.name == selectionState.value.downCarAddressCityName
        // One shape serves both clip and border, so the outline follows the rounded corners.
        val shape = RoundedCornerShape(7.dp)
        val itemBaseMod = Modifier
            .clip(shape)
            .background(AppColors.box1)
        // Padding is applied after the border, so the 10 dp sits inside the outline.
        val itemMod = itemBaseMod
            .border(1.dp, if (current) AppColors.selectedSubLabel else Color(0xFFEBECED), shape)
            .padding(vertical = 10.dp)
            .fillMaxWidth()
            .wrapContentHeight()
        // Rebuilt only when one of these four keys changes; the selection state is not a key.
        val itemCb = remember(selectionMode, enabled, viewModel, bean) {
            ViewModelState(selectionMode, enabled, viewModel, bean)
        }
        Box(modifier = ClickViewKt.debouncedClickable(3, itemCb, itemMod, false), contentAlignment = Alignment.Center) {
            Text(
                text = bean.name,
                color = if (current) AppColors.selectedSubLabel else AppColors.sheetSubHeading,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
