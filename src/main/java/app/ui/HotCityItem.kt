/*
 * Renders one tappable cell in a lazy list of hot cities, picked from cities by index. A tap hands
 * the city bean to viewModel, and tabType decides which of two city slots it fills. The same
 * tabType then decides which city name in selectedState is compared against the bean to highlight
 * the cell. Because selectedState.value is read during composition, the cell redraws when the view
 * model updates that state after a tap.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telletec.driver.data.HotCityBean
import app.company.HomeViewModel
import app.company.MainUiState
import compose.debouncedClickable
import theme.AppColors

class HotCityItem(
    val cities: List<HotCityBean>,
    val itemWidth: Dp,
    val tabType: Int,
    val viewModel: HomeViewModel,
    val selectedState: State<MainUiState>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val cityBean = cities[index]

        Box(
            modifier = Modifier
                .width(itemWidth)
                .height(42.dp)
                .padding(6.dp)
                .debouncedClickable {
                    // Only tabType 1 targets the tempUpCar city; every other value, such as 0 or
                    // 2, targets the downCar city, matching the highlight branch below.
                    if (tabType == 1) {
                        viewModel.setTempUpCarCity(cityBean)
                    } else {
                        viewModel.setDownCarCity(cityBean)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // Selection is matched by name alone, so two beans sharing a name are both
            // highlighted.
            val isSelected =  if (tabType == 1) {
                cityBean.name == selectedState.value.tempUpCarAddressCityName
            } else {
                cityBean.name == selectedState.value.downCarAddressCityName
            }
            val text = cityBean.name
            val textColor = if (isSelected) {
                AppColors.highlight
            } else {
                AppColors.text
            }
            val fontWeight = if (isSelected) {
                FontWeight.W600
            } else {
                FontWeight.W400
            }
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = fontWeight
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

}
