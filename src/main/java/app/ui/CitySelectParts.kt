/*
 * Gives the city screen its pieces in the shapes its callers use: the hot-city grid hands the home
 * UI state to LazyGridContent wrapped in a State, the init effect runs ViewModelInitEffect's body
 * directly, and each letter group lays out a header and one clickable row per city.
 */
package app.ui

import address.search.CityListViewModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.company.HomeViewModel
import app.company.MainUiState
import app.ui.compose.debouncedClickable
import app.ui.theme.AppColors
import com.telletec.driver.data.HotCityBean

/**
 * Callers that name ViewModelState get HotCitySelectAction itself.
 */
typealias ViewModelState = HotCitySelectAction

/** The hot-city grid of the city screen. */
fun LazyGridScope.OnHotCity(cityVm: CityListViewModel, mode: Int, enabled: Boolean, viewModel: HomeViewModel, version: MainUiState) {
    // The mutableStateOf is not remembered, so each call wraps the given version in a new State
    // and the grid sees the value passed in this call.
    LazyGridContent(cityVm, mode, enabled, viewModel, mutableStateOf(version)).invoke(this)
}

fun ViewModelInitEffect(vm: CityListViewModel, mode: Int, version: MainUiState): Any? =
    ViewModelInitEffect(vm, mode, mutableStateOf(version), null).invokeSuspend(Unit)

/** One letter group of the city list: the letter, then a row per city. */
@Composable
fun OnLazyViewListHeaderB(title: String, cities: List<HotCityBean>, mode: Int, enabled: Boolean, homeViewModel: HomeViewModel) {
    Column {
        Text(text = title, color = AppColors.h, fontSize = 13.sp, modifier = Modifier.padding(start = 23.dp, top = 8.dp))
        // The click sits after fillMaxWidth and before the padding, so the whole row width,
        // padding included, takes taps; an empty list shows only the letter.
        cities.forEach { city ->
            Text(
                text = city.name,
                color = AppColors.e,
                fontSize = 15.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .debouncedClickable { HotCitySelectAction(mode, enabled, homeViewModel, city).invoke() }
                    .padding(start = 23.dp, top = 12.dp, bottom = 12.dp)
            )
        }
    }
}
