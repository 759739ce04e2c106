package app.base

import androidx.lifecycle.ViewModel
import com.telletec.basemodule.data.BaseData
import kotlinx.coroutines.flow.MutableStateFlow

/** A list screen's view model: [refresh] loads page 1 through [load] into [detailState]. */
abstract class BaseViewModel<T> : ViewModel() {
    data class PageState<T>(
        val items: List<T> = emptyList(),
        val isLoading: Boolean = false,
        /** Loaded and empty: the screen shows its empty layout. */
        val hasError: Boolean = false,
        val hasNext: Boolean = false,
        val canLoadMore: Boolean = false,
        val isLoadingMore: Boolean = false
    )

    val detailState = MutableStateFlow(PageState<T>())

    abstract suspend fun load(pageIndex: Int): BaseData<out List<T>>

    suspend fun refresh() {
        detailState.value = detailState.value.copy(isLoading = true)
        val items = load(1).data ?: emptyList()
        detailState.value = PageState(items, hasError = items.isEmpty())
    }
}
