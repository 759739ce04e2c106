/*
 * Jumps a lazy list to a target item without animation. It does nothing when the index is null or
 * outside the items, such as 5 with three items.
 */
package app.ui.dialog

import androidx.compose.foundation.lazy.LazyListState

class ScrollToSelectedItem(
    private val targetIndex: Int?,
    private val items: List<*>,
    private val listState: LazyListState
) {
    suspend fun run() {
        if (targetIndex != null && items.indices.contains(targetIndex)) {
            listState.scrollToItem(targetIndex, 0)
        }
        return Unit
    }
}
