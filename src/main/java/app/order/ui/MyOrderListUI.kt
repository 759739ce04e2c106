package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.basic.TopCenterAppBarWithBack
import app.ui.compose.SwipeRefresh
import app.coupon.OrderListViewModel
import app.nav.NavigationState
import app.ui.theme.AppColors

/**
 * OrderListUI
 *
 **/
@Composable
fun MyOrderListUI(viewModel: OrderListViewModel = hiltViewModel()) {
    // Remembered so the scroll position survives recomposition; only the Box inside the list
    // content uses it.
    val scrollState = rememberScrollState()
    // Collection pauses while the lifecycle is below STARTED, so the state may be stale until the
    // screen is visible again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so it runs once on first composition and is cancelled when this leaves
    // composition.
    LaunchedEffect(Unit) {
        viewModel.process(OrderListIntent.LoadOrderList())
    }
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.pageBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopCenterAppBarWithBack(
            title = "我的行程",
            showBack = true,
            color = Color.Transparent,
            onBack = { NavigationState.backStack.removeLastOrNull() }
        )
        SwipeRefresh(
            enableRefresh = false,
            loadMoreUI = {},
            emptyLayout = { ScrollableListContent(1, scrollState) },
            originalItems = state.orderList,
            isRefreshing = state.isRefreshing,
            isEmpty = state.isEmpty,
            isLoadingMore = state.isLoadingMore,
            enableLoadMore = state.hasMore,
            isLoadingMoreEnd = true,
            onRefresh = { viewModel.process(OrderListIntent.LoadOrderList()) },
            onRefreshFinish = { viewModel.process(OrderListIntent.RetryLoad()) },
            noScroll = state.isLoading,
            onLoad = { viewModel.process(OrderListIntent.LoadMoreOrders()) },
            modifier = Modifier.padding(start = 10.dp, end = 10.dp),
            contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 10.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            key = { index, _ -> index }
        ) { index, order ->
            OrderItemComposable(0)(this, index, order, null, null)
        }
    }
}
