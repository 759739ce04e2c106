package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import address.search.CityListViewModel
import app.company.HomeViewModel
import app.common.ValueCallback
import app.company.MainUiState

class LazyGridContent(
    private val cityViewModel: CityListViewModel,
    private val selectionMode: Int,
    private val enabled: Boolean,
    private val viewModel: HomeViewModel,
    private val selectionState: State<MainUiState>,
) : ValueCallback {

    override fun invoke(gridScope: Any?): Any {
        val scope = gridScope as LazyGridScope
        val cities = cityViewModel.cities.value.size
        // Item count is read from cities once per invocation.
        scope.items(cities) {
            HotCityItemContent(cityViewModel, selectionMode, enabled, viewModel, selectionState).invoke(this, it)
        }
        return Unit
    }
}
