package app.order.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.coupon.UserDataViewModel
import app.ui.compose.SwipeRefresh
import app.ui.contact.NavigationCallback
import com.telletec.driver.data.CouponBean
import kotlinx.coroutines.launch

/** The coupon list's first load. */
suspend fun ComposableKt(viewModel: UserDataViewModel) = viewModel.refresh()

/** The screen lambdas of [NavigationCallback] (17 a new ScrollState, 19 back) typed as their takers expect. */
@Suppress("UNCHECKED_CAST")
class StateInitializer<R>(kind: Int) : () -> R {
    private val callback = NavigationCallback(kind)
    override fun invoke() = callback() as R
}

/**
 * The coupon list's actions: 1 and 2 switch to that tab (unused, used) and load it; 3 to 5 (refresh,
 * retry, load more) load the list again, the coupon endpoints having no pages.
 */
class CouponAction(private val viewModel: UserDataViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind <= 2) viewModel.modeState.value = kind
        viewModel.viewModelScope.launch { viewModel.refresh() }
    }
}

object ScreenSingletons {
    val emptyContent: @Composable () -> Unit = {}
}

/** The empty list's layout: [ScrollableListContent] of [kind] (0 coupons) in [scrollState]. */
fun ScrollContent(scrollState: ScrollState, kind: Int): @Composable () -> Unit = { ScrollableListContent(kind, scrollState) }

/** The list's item key, the index (kind 7 of the screen lambdas). */
@Suppress("UNUSED_PARAMETER")
fun SwipeItemFactory(kind: Int) = { index: Int, _: CouponBean -> index }

/** The coupon list's row, [CouponItemComposable], as a lazy list item. */
fun DismissScopeUpdate(viewModel: UserDataViewModel): @Composable LazyItemScope.(Int, CouponBean) -> Unit {
    val item = CouponItemComposable(viewModel)
    return { index, bean -> item(this, index, bean, null, 0) }
}

/** A row class's composable body with (scope, index, item) and the composer slots of its compiled form, which it ignores. */
interface ComposeFunction5<A, B, C, D> {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: A, item: B, composer: C?, changed: D)
}

/** [SwipeRefresh] in the coupon list's call form: null for the slots left to their defaults. */
@Composable
fun <T> SwipeRefresh(
    enableRefresh: Boolean, userScrollEnabled: Boolean, headerUI: (@Composable () -> Unit)?,
    loadMoreUI: @Composable () -> Unit, emptyLayout: @Composable () -> Unit,
    noMoreUI: (@Composable () -> Unit)?, footerUI: (@Composable () -> Unit)?,
    originalItems: List<T>?, isRefreshing: Boolean, isEmpty: Boolean, isLoadingMore: Boolean, enableLoadMore: Boolean,
    isLoadingMoreEnd: Boolean, onRefresh: () -> Unit, onRefreshFinish: () -> Unit, noScroll: Boolean, onLoad: () -> Unit,
    modifier: Modifier, contentPadding: PaddingValues, verticalArrangement: Arrangement.HorizontalOrVertical,
    horizontalAlignment: Alignment.Horizontal, key: ((Int, T) -> Any)?, contentType: ((Int, T) -> Any?)?,
    itemContent: @Composable LazyItemScope.(Int, T) -> Unit
) = SwipeRefresh(
    enableRefresh, userScrollEnabled, headerUI ?: {}, loadMoreUI, emptyLayout, noMoreUI ?: {}, footerUI ?: {},
    originalItems, isRefreshing, isEmpty, isLoadingMore, enableLoadMore, isLoadingMoreEnd, onRefresh, onRefreshFinish,
    noScroll, onLoad, modifier, contentPadding, verticalArrangement, horizontalAlignment, key,
    contentType ?: { _, _ -> null }, itemContent
)
