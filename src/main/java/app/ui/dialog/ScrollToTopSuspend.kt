/*
 * Jumps the list to its first item with no offset and no animation.
 */
package app.ui.dialog

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToTopSuspend(listState: LazyListState) {
    listState.scrollToItem(0, 0)
}
