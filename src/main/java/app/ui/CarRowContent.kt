/*
 * Fills a LazyListScope with one HotCityItem per entry in the view model's cities list. It reads
 * that list each time it is invoked, and passes each item the list, its width, the mode, the
 * HomeViewModel and the selection state.
 */
package app.ui

import address.search.CityListViewModel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.company.HomeViewModel
import androidx.compose.ui.unit.dp
import app.company.MainUiState
import com.telletec.driver.data.HotCityBean

internal class CarRowContent(
    private val state: CityListViewModel,
    private val itemWidth: Float,
    private val mode: Int,
    private val callback: HomeViewModel,
    private val selection: State<*>
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val scope = p1 as LazyListScope
        // Throws if cities does not currently hold a List; an empty list adds no items.
        val list = state.cities.value as List<*>
        val size = list.size
        // One item per city; every HotCityItem gets the whole list and draws the city at its index.
        scope.items(size, null, IndexedListAction(list, 1)) { index ->
            with(HotCityItem(list as List<HotCityBean>, itemWidth.dp, mode, callback, selection as State<MainUiState>)) { invoke(index) }
        }
        // The return value carries no data; only the items added to the scope matter.
        return Unit
    }
}
