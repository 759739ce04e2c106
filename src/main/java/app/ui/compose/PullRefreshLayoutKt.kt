/*
 * Wraps a LazyColumn in a Material3 pull-to-refresh box and draws the refresh indicator on top of
 * the list. The caller's isRefreshing is copied into local state by an effect, and that state
 * drives both the drag gesture and the indicator. When items exist, the list shows them, then an
 * optional load-more or no-more row, then a footer. A snapshotFlow over the last visible index
 * calls onLoad near the end of the list. A null or empty list shows only emptyLayout, and only
 * when isEmpty is true.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

@OptIn(markerClass = arrayOf(ExperimentalMaterial3Api::class))
@Composable
fun <T> SwipeRefresh(
    enableRefresh: Boolean = true,
    userScrollEnabled: Boolean = true,
    headerUI: @Composable () -> Unit = {},
    loadMoreUI: @Composable () -> Unit,
    emptyLayout: @Composable () -> Unit,
    noMoreUI: @Composable () -> Unit = {},
    footerUI: @Composable () -> Unit = {},
    originalItems: List<T>? = null,
    isRefreshing: Boolean,
    isEmpty: Boolean,
    isLoadingMore: Boolean = false,
    enableLoadMore: Boolean = false,
    isLoadingMoreEnd: Boolean = false,
    onRefresh: () -> Unit,
    onRefreshFinish: () -> Unit,
    noScroll: Boolean = false,
    onLoad: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.HorizontalOrVertical,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    key: ((index: Int, item: T) -> Any)? = null,
    contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit
) {
    // The Saver keeps the scroll position when the state is saved and restored, such as across
    // recreation. A fresh list starts at item 0.
    val listState = rememberSaveable (
        saver = LazyListState.Saver,
    ){
        LazyListState(0)
    }

    // 使用 mutableStateOf 进行状态管理，这样可以观察到状态变化，而不影响组合流程
    val refreshing = remember { mutableStateOf(false) }

    // 监听 isRefreshing 的变化，动态控制刷新状态
    LaunchedEffect(isRefreshing) {
        // The local flag follows isRefreshing.
        refreshing.value = isRefreshing
    }

    // Holds the pull distance that the gesture modifier and the indicator share.
    val state = rememberPullToRefreshState()

    // Dragging more than 70dp and releasing calls onRefresh, but only while enableRefresh is true.
    // The spinner follows isRefreshing, so the caller must set it to true and later back to false.
    Box(
        modifier = modifier
            .pullToRefresh(
                state = state,
                isRefreshing = refreshing.value,
                threshold = 70.dp,
                enabled = enableRefresh,
                onRefresh = onRefresh
            )
    ) {
        // A null list and an empty list both take the else branch.
        if (originalItems != null && originalItems.isNotEmpty()) {
            // 滚动到列表末尾时触发加载更多
            val loadingMore = rememberUpdatedState(isLoadingMore)
            val loadingMoreEnd = rememberUpdatedState(isLoadingMoreEnd)
            // The collector restarts when the item count or enableLoadMore changes. On restart it
            // emits the current index again. For example, after a load grows the list from 20 to
            // 30 items, if item 29 is already visible, onLoad fires right away, provided neither
            // flag is set.
            LaunchedEffect(listState, originalItems.size, enableLoadMore) {
                // With 20 items onLoad fires once index 19 is visible. snapshotFlow emits only
                // changed values; as the load-more and footer rows (20, 21) appear it does not fire
                // while a load is running or the end was reached. With nothing visible the index counts as 0.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
                    .collect { lastVisibleItemIndex ->
                        if (enableLoadMore && !loadingMore.value && !loadingMoreEnd.value &&
                            lastVisibleItemIndex >= originalItems.size - 1) {
                            onLoad()
                        }
                    }
            }
            // The caller's modifier goes to the outer Box; the list itself only fills the space
            // available.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
                contentPadding = contentPadding,
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment,
                userScrollEnabled = userScrollEnabled
            ) {
                // With a null key, the list falls back to positional keys.
                itemsIndexed(originalItems, key = key, contentType = contentType, itemContent = itemContent)
                // This row sits at index originalItems.size, so it is the first index past the
                // real items.
                if (enableLoadMore) {
                    item {
                        if (isLoadingMoreEnd) {
                            noMoreUI()
                        } else {
                            loadMoreUI()
                        }
                    }
                }
                // The footer row is always added, even when load-more is off.
                item {
                    footerUI()
                }
            }
        }else {
            // If the list is empty but isEmpty is false, only the indicator is drawn.
            if (isEmpty) {
                emptyLayout()
            }
        }

        // zIndex 1 draws the indicator above the list. The contentPadding shifts it by the same
        // insets as the list content.
        PullToRefreshDefaults.Indicator(
            state = state,
            isRefreshing = refreshing.value,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .zIndex(1f)
                .padding(contentPadding),
            containerColor = Color.White,
            color = Color(4285693950)
        )
    }
}
