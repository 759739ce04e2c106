/*
 * Coroutine body that suspends until the lazy list jumps, without animation, to the stored index.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToItemCoroutine(val listState: LazyListState, val index: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(index)
    }
}
