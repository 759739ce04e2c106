/*
 * Adapters between callers that pass a Composer, changed flags and raw values, and composables
 * that take ordinary parameters. Each object method hands the changed mask to compose on the given
 * composer and calls the real composable inside it. Along the way it converts Float to dp, packed
 * Long colours to Color, nulls to defaults, and ComposableLambda to function types by cast. Two
 * plain composables reorder or narrow their arguments: commonTipsDialog folds cancel and dismiss
 * into one callback, and the order-list SwipeRefresh swaps its flags into the target order.
 */
package app.ui.compose

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.common.compose
import com.telletec.driver.data.CompanySetActiveBeanItem

/**
 * [CommonTipsDialog] in the compiled form callers pass it: dp as Float, colours as their packed Long. The
 * values such a caller leaves at their defaults come as 0 and null, and take the dialog's defaults.
 */
object CommonTipsDialogKt {
    /**
     * changed is passed on and defaults is ignored. A zero colour or zero corner radius counts as
     * unset, so a real zero value cannot reach the dialog.
     */
    @Suppress("UNUSED_PARAMETER")
    fun CommonTipsDialog(
        title: String, topPadding: Float, message: String, messageColor: Long, content: (@Composable () -> Unit)?,
        buttonCornerRadius: Float, negativeText: String, positiveText: String, onDismiss: (() -> Unit)?,
        onNegativeClick: (Boolean) -> Unit, onPositiveClick: (Boolean) -> Unit, buttonOrientationStyle: Orientation?,
        negativeTextColor: Long, composer: Composer, changed: Int, defaults: Int,
    ) = composer.compose(changed) {
        // Colour Longs are treated as packed Color values and rebuilt through toULong, not read as
        // ARGB ints. For example, messageColor 0 gives 0xFF060606. topPadding has no zero
        // fallback, so 0 gives 0 dp.
        CommonTipsDialog(
            title, topPadding.dp, message, if (messageColor == 0L) Color(0xFF060606) else Color(messageColor.toULong()),
            content ?: {}, if (buttonCornerRadius == 0f) 12.dp else buttonCornerRadius.dp, negativeText, positiveText,
            onDismiss ?: {}, onNegativeClick, onPositiveClick, buttonOrientationStyle ?: Orientation.Horizontal,
            if (negativeTextColor == 0L) Color(0xFFBCC1CF) else Color(negativeTextColor.toULong()),
        )
    }
}

/** The pull-refresh layout's load-more indicator, in the compiled form its lambdas call it. */
object PullRefreshContent {
    /**
     * modifier is dropped, so LoadMoreUI uses its own layout whatever the caller passes.
     */
    @Suppress("UNUSED_PARAMETER")
    fun indicator(composer: Composer, changed: Int, modifier: Any?) = composer.compose(changed) { LoadMoreUI() }
}

/** The refresh header's parts, under the file name its callers give. */
object RefreshingUI {
    /**
     * The full package path points at the top-level functions; an unqualified name here would
     * resolve to the object's own member and call itself.
     */
    @Composable
    fun showRefreshState(refreshState: RefreshState) = app.ui.compose.showRefreshState(refreshState)
    /**
     * Null text becomes the empty string.
     */
    @Composable
    fun showNoMoreData(text: String?) = app.ui.compose.showNoMoreData(text ?: "")

    // As the restart lambdas SwitchComposableLambda and ComposableWrapper2 call them.
    @JvmStatic fun RefreshHeader(refreshState: RefreshState, composer: Composer, changed: Int) = composer.compose(changed) { showRefreshState(refreshState) }
    /**
     * These indicator states take no data, so each one only forwards the changed mask; JvmStatic
     * exposes them as static methods on RefreshingUI.
     */
    @JvmStatic fun showRotatingImage(composer: Composer, changed: Int) = composer.compose(changed) { app.ui.compose.showRotatingImage() }
    @JvmStatic fun showRefreshSuccess(composer: Composer, changed: Int) = composer.compose(changed) { app.ui.compose.showRefreshSuccess() }
    @JvmStatic fun showRefreshing(composer: Composer, changed: Int) = composer.compose(changed) { app.ui.compose.showRefreshing() }
    @JvmStatic fun showRefreshPush(composer: Composer, changed: Int) = composer.compose(changed) { app.ui.compose.showRefreshPush() }
    @JvmStatic fun showRefreshPull(composer: Composer, changed: Int) = composer.compose(changed) { app.ui.compose.showRefreshPull() }
}

/** [CommonTipsDialog] with one cancel action for both the cancel button and a dismiss. */
@Composable
fun commonTipsDialog(title: String, message: String, cancelText: String, confirmText: String, onDismiss: () -> Unit, onConfirm: () -> Unit) =
    CommonTipsDialog(
        title = title, message = message, negativeText = cancelText, positiveText = confirmText, onDismiss = onDismiss,
        onNegativeClick = { onDismiss() }, onPositiveClick = { onConfirm() },
    )

/**
 * [SwipeRefresh] with its arguments in the order the order list passes them: the empty and refreshing flags
 * swapped, the busy flag (noScroll) before the has-more flag, load before retry, and a one-argument item content.
 */
@Composable
fun <T> SwipeRefresh(
    enableRefresh: Boolean, userScrollEnabled: Boolean, headerUI: (@Composable () -> Unit)?, loadMoreUI: @Composable () -> Unit,
    emptyLayout: @Composable () -> Unit, noMoreUI: (@Composable () -> Unit)?, footerUI: (@Composable () -> Unit)?,
    originalItems: List<T>?, isEmpty: Boolean, isRefreshing: Boolean, noScroll: Boolean, enableLoadMore: Boolean,
    isLoadingMoreEnd: Boolean, onRefresh: () -> Unit, onLoad: () -> Unit, isLoadingMore: Boolean, onRefreshFinish: () -> Unit,
    modifier: Modifier, contentPadding: PaddingValues, verticalArrangement: Arrangement.HorizontalOrVertical,
    horizontalAlignment: Alignment.Horizontal, key: ((Int, T) -> Any)?, contentType: ((Int, T) -> Any?)?,
    itemContent: @Composable (T) -> Unit,
) = SwipeRefresh(
    enableRefresh, userScrollEnabled, headerUI ?: {}, loadMoreUI, emptyLayout, noMoreUI ?: {}, footerUI ?: {}, originalItems,
    isRefreshing, isEmpty, isLoadingMore, enableLoadMore, isLoadingMoreEnd, onRefresh, onRefreshFinish, noScroll, onLoad,
    modifier, contentPadding, verticalArrangement, horizontalAlignment, key, contentType ?: { _, _ -> null },
) { _, item -> itemContent(item) }

/** The carousels and the pull-refresh layout in the compiled form their restart lambdas call them. */
object ActiveDialogCarousel {
    /**
     * Nothing is converted here: every argument goes to ActiveDialogCarousel as given, run under
     * the caller's composer.
     */
    @JvmStatic
    fun CarouselContent(
        imageList: List<CompanySetActiveBeanItem>, modifier: Modifier, pagerHeight: Int, intervalMillis: Long, animationMillis: Int,
        showDots: Boolean, useAdImageUrl: Boolean, imageClick: (CompanySetActiveBeanItem) -> Unit, composer: Composer, changed: Int,
    ) = composer.compose(changed) {
        ActiveDialogCarousel(imageList, modifier, pagerHeight, intervalMillis, animationMillis, showDots, useAdImageUrl, imageClick)
    }
}

object BannerCarousel {
    /**
     * Follows the same pattern as the carousel above; the click callback is passed through as an
     * Any?-to-Any? function.
     */
    @JvmStatic
    fun ShowBanners(
        list: List<CompanySetActiveBeanItem>, modifier: Modifier, ratio: Int, intervalMillis: Long, animationDuration: Int,
        autoScroll: Boolean, imageClick: (Any?) -> Any?, composer: Composer, changed: Int,
    ) = composer.compose(changed) { BannerCarousel(list, modifier, ratio, intervalMillis, animationDuration, autoScroll, imageClick) }
}

object PullRefreshLayoutKt {
    /**
     * UNCHECKED_CAST covers the casts below from ComposableLambda to function types, whose
     * parameter types are not checked at run time.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun <T> SwipeRefresh(
        enableRefresh: Boolean, userScrollEnabled: Boolean, headerUI: ComposableLambda, loadMoreUI: ComposableLambda,
        emptyLayout: ComposableLambda, noMoreUI: ComposableLambda, footerUI: ComposableLambda, originalItems: List<T>?,
        isRefreshing: Boolean, isEmpty: Boolean, isLoadingMore: Boolean, enableLoadMore: Boolean, isLoadingMoreEnd: Boolean,
        onRefresh: () -> Unit, onRefreshFinish: () -> Unit, noScroll: Boolean, onLoad: () -> Unit, modifier: Modifier,
        contentPadding: PaddingValues, verticalArrangement: Arrangement.HorizontalOrVertical, horizontalAlignment: Alignment.Horizontal,
        key: ((Int, T) -> Any)?, contentType: (Int, T) -> Any?, itemContent: ComposableLambda,
        composer: Composer, changed: Int, changed1: Int, changed2: Int,
    ) = composer.compose(changed) {
        // changed1 and changed2 are unused, and only changed reaches compose. The arguments
        // already follow the target's order, so they pass straight through.
        SwipeRefresh(
            enableRefresh, userScrollEnabled, headerUI as @Composable () -> Unit, loadMoreUI as @Composable () -> Unit,
            emptyLayout as @Composable () -> Unit, noMoreUI as @Composable () -> Unit, footerUI as @Composable () -> Unit, originalItems,
            isRefreshing, isEmpty, isLoadingMore, enableLoadMore, isLoadingMoreEnd, onRefresh, onRefreshFinish, noScroll, onLoad, modifier,
            contentPadding, verticalArrangement, horizontalAlignment, key, contentType, itemContent as @Composable LazyItemScope.(Int, T) -> Unit,
        )
    }
}
