/*
 * Shows the order list as a full-screen column, with a top bar that has a back button above a
 * swipe-to-refresh list of order cards. Screen state comes from the view model's state flow.
 * Refresh, load-more and retry requests go back to the view model as intents through process, so
 * the screen keeps no list data of its own. When the screen enters composition, a one-time effect
 * hands the view model to OrderListEffect. A second overload takes a Composer and change flags,
 * and recomposes the first overload through the compose helper.
 */
package app.order.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.basic.TopCenterAppBarWithBack
import app.ui.compose.SwipeRefresh
import app.coupon.OrderListViewModel
import app.common.compose
import app.nav.NavigationState
import app.ui.theme.AppColors

/**
 * OrderListUI
 *
 **/
@Composable
fun MyOrderListUI(viewModel: OrderListViewModel = hiltViewModel()) {
    // Remembered across recompositions and passed to ScrollableListContent in one of
    // SwipeRefresh's content lambdas, so the scroll position survives state updates.
    val scrollState = rememberScrollState()
    // Collection pauses while the lifecycle is below STARTED. Each new state value recomposes the
    // SwipeRefresh arguments read from it below.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so the effect starts once when the screen enters composition and is cancelled
    // when it leaves. Recomposition does not restart it.
    LaunchedEffect(Unit) {
        OrderListEffect(viewModel)
    }
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.pageBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back pops the last entry of the shared navigation back stack. On an empty stack,
        // removeLastOrNull returns null instead of throwing.
        TopCenterAppBarWithBack(
            title = "我的行程",
            showBack = true,
            backgroundColor = Color.Transparent,
            onBack = { NavigationState.backStack.removeLastOrNull() }
        )
        // Arguments are positional, so their order must match SwipeRefresh's parameters. Items are
        // keyed by index, so keys follow list position rather than order identity. Pull to refresh
        // is on (its default): the decompiled false stood in for the omitted value, as the nulls do.
        SwipeRefresh(
            true,
            true,
            null,
            {},
            { ScrollableListContent(1, scrollState) },
            null,
            null,
            state.orderList,
            state.isEmpty,
            state.isRefreshing,
            state.isLoading,
            state.hasMore,
            true,
            { viewModel.process(OrderListIntent.LoadOrderList()) },
            { viewModel.process(OrderListIntent.LoadMoreOrders()) },
            state.isLoadingMore,
            { viewModel.process(OrderListIntent.RetryLoad()) },
            Modifier.padding(start = 10.dp, end = 10.dp),
            PaddingValues(0.dp, 0.dp, 0.dp, 10.dp),
            Arrangement.spacedBy(0.dp),
            Alignment.Start,
            { index, _ -> index },
            null
        ) { order ->
            OrderCard(order)
        }
    }
}

/** The compiled form that ComposableWrapper2, its restart lambda, calls (see app.common.compose). */
fun MyOrderListUI(viewModel: OrderListViewModel, composer: androidx.compose.runtime.Composer, changed: Int) =
    composer.compose(changed) { MyOrderListUI(viewModel) }
