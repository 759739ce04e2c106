/*
 * Builds the rows of a lazy list as a ValueCallback called with the list scope, in one of two
 * layouts fixed by which constructor was used. The grouped form takes a letter-to-phones map and
 * emits a letter header followed by that letter's rows. The ungrouped form reads the phone list
 * from a CityListViewModel at call time and emits its rows directly. ListItemContent draws every
 * row using the stored count, enabled flag and view model.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import address.search.CityListViewModel
import app.company.HomeViewModel
import app.region.ValueCallback

/**
 * 列表项内容回调，通过 mode 区分：MODE_GROUPED 按字母分组，MODE_UNGROUPED 按原列表渲染。
 */
class LazyListContent : ValueCallback {

    /**
     * Holds either the grouped map or the CityListViewModel, and invoke casts it according to
     * mode, so the two always come from the same constructor.
     */
    private val source: Any
    private val mode: Int
    /**
     * This value is passed through to every ListItemContent, while the number of rows comes from
     * the phone lists themselves.
     */
    private val count: Int
    private val viewModel: HomeViewModel
    private val enabled: Boolean

    // 按字母分组
    constructor(
        grouped: Map<Char, List<String>>,
        phoneCount: Int,
        enabled: Boolean,
        viewModel: HomeViewModel,
    ) {
        source = grouped
        mode = MODE_GROUPED
        count = phoneCount
        this.viewModel = viewModel
        this.enabled = enabled
    }

    // 按原列表渲染
    constructor(cityViewModel: CityListViewModel, phoneCount: Int, viewModel: HomeViewModel, enabled: Boolean) {
        source = cityViewModel
        mode = MODE_UNGROUPED
        count = phoneCount
        this.viewModel = viewModel
        this.enabled = enabled
    }

    override fun invoke(lazyListScope: Any?): Any {
        val scope = lazyListScope as LazyListScope
        when (mode) {
            MODE_GROUPED -> {
                @Suppress("UNCHECKED_CAST")
                val grouped = source as Map<Char, List<String>>
                // Sections follow the map's own iteration order, and a letter with an empty list
                // still gets its header.
                for (entry in grouped.entries) {
                    val letter = entry.key
                    val phones = entry.value
                    scope.item { IndexLetterHeader(letter) }
                    scope.items(
                        count = phones.size,
                        contentType = IndexedListAction(phones, 0),
                        itemContent = { index ->
                            ListItemContent(phones, count, enabled, viewModel).Content(this, index)
                        },
                    )
                }
            }
            else -> {
                // The list is read once per invocation, so later changes show only when the
                // callback runs again.
                val phones = (source as CityListViewModel).userPhones.value
                scope.items(
                    count = phones.size,
                    contentType = IndexedListAction(phones, 2),
                    itemContent = { index ->
                        ListItemContent(phones, count, viewModel, enabled).Content(this, index)
                    },
                )
            }
        }
        return Unit
    }

    companion object {
        private const val MODE_GROUPED = 0
        private const val MODE_UNGROUPED = 1
    }
}
