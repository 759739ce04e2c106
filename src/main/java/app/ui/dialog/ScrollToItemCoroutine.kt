/*
 * Animates a lazy list so the given item sits at the start with zero offset. It is a suspend
 * function that can be passed straight to launch, and the scope argument is ignored.
 */
package app.ui.dialog

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToItemCoroutine(
    private val listState: LazyListState,
    private val itemInfo: LazyListItemInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        listState.animateScrollToItem(itemInfo.index, 0)
        return Unit
    }

}
