/*
 * Turns a list and its flags into LazyColumn items by acting as the LazyListScope builder lambda,
 * so an instance can be passed wherever that lambda is expected.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

// LazyColumn content: a header item, the list items, then either the refreshing item or the end item
class LazyColumnContent<T>(
    val images: List<T>,
    val key: ((Int, T) -> Any)?,
    val contentType: (Int, T) -> Any?,
    val isRefreshing: Boolean,
    val canLoadMore: Boolean,
    val headerContent: @Composable () -> Unit,
    val itemContent: @Composable (T) -> Unit,
    val footerContent: @Composable () -> Unit,
    val emptyContent: @Composable () -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item { headerContent() }
        scope.items(
            images.size,
            key = key?.let { itemKey -> { index: Int -> itemKey(index, images[index]) } },
            contentType = { index -> contentType(index, images[index]) }
        ) { index -> itemContent(images[index]) }
        // The footer is added only while refreshing.
        if (isRefreshing) {
            scope.item { footerContent() }
        }
        // emptyContent is added only when not refreshing and more can be loaded. If neither
        // condition holds, the list ends right after the items.
        if (!isRefreshing && canLoadMore) {
            scope.item { emptyContent() }
        }
    }
}
