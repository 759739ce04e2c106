/*
 * Keeps the full argument list of a PullRefreshLayoutKt.SwipeRefresh call, twenty-four values plus
 * three change-flag words, so that invoke can rerun that call on a later Composer. The constructor
 * takes the values in exactly SwipeRefresh's order, and invoke passes them back in that same
 * order. Adding, removing or reordering a SwipeRefresh parameter therefore means changing the
 * constructor, the fields and the call together.
 */
package app.ui.compose;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableCallG implements Function2 {
    /**
     * Fields are declared in a different order from the constructor; the call in invoke follows
     * the constructor order, not this one.
     */
    public final Function2 bodyContent;
    public final boolean isRefreshing;
    public final boolean swipeEnabled;
    public final ComposableLambda headerLambda;
    public final ComposableLambda contentLambda;
    public final ComposableLambda footerLambda;
    public final ComposableLambda emptyLambda;
    public final ComposableLambda loadingLambda;
    public final List items;
    public final boolean enableLoad;
    public final boolean showIndicator;
    public final boolean pullEnabled;
    public final boolean bounce;
    public final boolean fling;
    public final Function0 onRefresh;
    public final Function0 onLoadMore;
    public final boolean isRefreshable;
    public final Function0 onPull;
    public final Modifier modifier;
    public final PaddingValues padding;
    public final Arrangement.HorizontalOrVertical arrangement;
    public final Alignment.Horizontal alignment;
    public final Function2 indicatorContent;
    public final ComposableLambda topLambda;
    /**
     * There are three flag words because SwipeRefresh itself takes three; they are kept separate,
     * and invoke normalizes each one on its own.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * No argument is checked here: lambdas, lists and callbacks are stored as references, and a
     * null is simply passed on to SwipeRefresh.
     */
    public ComposableCallG(boolean isRefreshing, boolean swipeEnabled, ComposableLambda headerLambda, ComposableLambda contentLambda, ComposableLambda footerLambda, ComposableLambda emptyLambda, ComposableLambda loadingLambda, List list, boolean enableLoad, boolean showIndicator, boolean pullEnabled, boolean bounce, boolean fling, Function0 onRefresh, Function0 onLoadMore, boolean isRefreshable, Function0 onPull, Modifier modifier, PaddingValues paddingValues, Arrangement.HorizontalOrVertical arrangement, Alignment.Horizontal alignment, Function2 indicatorContent, Function2 bodyContent, ComposableLambda topLambda, int changedFlags, int changedFlags1, int changedFlags2) {
        this.isRefreshing = isRefreshing;
        this.swipeEnabled = swipeEnabled;
        this.headerLambda = headerLambda;
        this.contentLambda = contentLambda;
        this.footerLambda = footerLambda;
        this.emptyLambda = emptyLambda;
        this.loadingLambda = loadingLambda;
        this.items = list;
        this.enableLoad = enableLoad;
        this.showIndicator = showIndicator;
        this.pullEnabled = pullEnabled;
        this.bounce = bounce;
        this.fling = fling;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.isRefreshable = isRefreshable;
        this.onPull = onPull;
        this.modifier = modifier;
        this.padding = paddingValues;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.indicatorContent = indicatorContent;
        this.bodyContent = bodyContent;
        this.topLambda = topLambda;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer)composerArg;
        // Only the first word gets bit 0 ORed in before updateChangedFlags; for example, a saved
        // changedFlags of 0b110 becomes 0b111 before normalization, while changedFlags1 and
        // changedFlags2 are normalized without that bit being added.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
        int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
        // The Composer and the three updated words follow the twenty-four values; the changed
        // argument that invoke receives is not consulted.
        PullRefreshLayoutKt.SwipeRefresh(isRefreshing, swipeEnabled, headerLambda, contentLambda, footerLambda, emptyLambda, loadingLambda, items, enableLoad, showIndicator, pullEnabled, bounce, fling, onRefresh, onLoadMore, isRefreshable, onPull, modifier, padding, arrangement, alignment, indicatorContent, bodyContent, topLambda, composer, updatedFlags, updatedFlags1, updatedFlags2);
        return Unit.INSTANCE;
    }
}
