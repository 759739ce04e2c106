/*
 * Fills a lazy grid with one hot-city cell for each entry of the city view model's list; it acts
 * as a ValueCallback called with the grid scope. HotCityItemContent draws each cell from the mode,
 * flag, view model and selection state given at construction.
 */
package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import address.search.CityListViewModel
import app.company.HomeViewModel
import app.company.MainUiState
import app.region.ValueCallback

class LazyGridContent(
    private val cityViewModel: CityListViewModel,
    private val selectionMode: Int,
    private val enabled: Boolean,
    private val viewModel: HomeViewModel,
    private val selectionState: State<*>,
) : ValueCallback {

    override fun invoke(gridScope: Any?): Any {
        // The argument must be a LazyGridScope, because the cast throws on any other value.
        val scope = gridScope as LazyGridScope
        val cities = cityViewModel.cities.value.size
        // Item count is read from cities once per invocation; each item draws the city at its index.
        scope.items(cities) {
            HotCityItemContent(cityViewModel, selectionMode, enabled, viewModel, selectionState as State<MainUiState>)(this, it)
        }
        // invoke is declared to return Any, so Unit is returned once the items are registered.
        return Unit
    }
}
