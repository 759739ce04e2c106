package app.ui

import address.search.CityListViewModel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.company.HomeViewModel

internal class CarRowContent(
    private val state: CityListViewModel,
    private val itemWidth: Float,
    private val mode: Int,
    private val callback: HomeViewModel,
    private val selection: State<*>
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val scope = p1 as LazyListScope
        val list = state.cities.value as List<*>
        val size = list.size
        // One item per city. The item block ignores the index and passes the whole list to every
        // HotCityItem.
        scope.items(size, null, IndexedListAction(list, 1)) { index ->
            HotCityItem(list, itemWidth, mode, callback, selection)
        }
        return Unit
    }
}
