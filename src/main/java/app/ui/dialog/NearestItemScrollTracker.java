/*
 * Coroutine body that picks the visible lazy-list item nearest the viewport centre once scrolling
 * has stopped. It reads the list's layout info and picks the item whose midpoint is closest to the
 * viewport midpoint. It stores that item's index in selectedHour and launches
 * ScrollToItemCoroutine with the list state and that item on the given scope. When the index
 * already matches the state, nothing is written or launched.
 */
package app.ui.dialog;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import java.util.Iterator;
import java.util.List;

import app.concurrent.CoroutineLauncher;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class NearestItemScrollTracker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LazyListState $listState;
    /**
     * Scope used for the follow-up launch; the ScrollToItemCoroutine is started there through
     * CoroutineLauncher.launch rather than run inside this body.
     */
    public final CoroutineScope $scope;
    /**
     * Holds an item index as a Number; it is compared with, and then overwritten by, the nearest
     * item's index.
     */
    public final MutableState $selectedHour;

    public NearestItemScrollTracker(LazyListState $listState, CoroutineScope $scope, MutableState $selectedHour, Continuation $completion) {
        super(2, $completion);
        this.$listState = $listState;
        this.$scope = $scope;
        this.$selectedHour = $selectedHour;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        CoroutineScope scope = this.$scope;
        MutableState selectedHour = this.$selectedHour;
        return new NearestItemScrollTracker(this.$listState, scope, selectedHour, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Always returns Unit after running the body on a fresh instance.
        NearestItemScrollTracker coroutine = (NearestItemScrollTracker) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        LazyListState listState = this.$listState;
        boolean scrollInProgress = listState.isScrollInProgress();
        Unit unit = Unit.INSTANCE;
        // While a scroll is in progress the body returns at once, so selection only updates on a
        // run made while the list is at rest.
        if (!scrollInProgress) {
            final LazyListLayoutInfo layoutInfo = listState.getLayoutInfo();
            final List<LazyListItemInfo> allItems = layoutInfo.getVisibleItemsInfo();
            if (!allItems.isEmpty()) {
                final int viewportStartOffset = layoutInfo.getViewportStartOffset();
                // Viewport midpoint, e.g. a start of 0 and an end of 600 give 300.
                final float center = (layoutInfo.getViewportEndOffset() + viewportStartOffset) / 2.0F;
                final Iterator<LazyListItemInfo> iterator = allItems.iterator();
                // find the visible item whose center is closest to the viewport center
                Object nearestItem;
                if (!iterator.hasNext()) {
                    nearestItem = null;
                } else {
                    nearestItem = iterator.next();
                    if (iterator.hasNext()) {
                        LazyListItemInfo first = (LazyListItemInfo) nearestItem;
                        float firstOffset = first.getOffset();
                        // An item's midpoint is its offset plus half its size. For example, an
                        // item at offset 200 with size 100 has midpoint 250, which is 50 from a
                        // centre of 300.
                        float minDistance = Math.abs(first.getSize() / 2.0F + firstOffset - center);
                        do {
                            Object candidate = iterator.next();
                            LazyListItemInfo candidateInfo = (LazyListItemInfo) candidate;
                            float candidateOffset = candidateInfo.getOffset();
                            float distance = Math.abs(candidateInfo.getSize() / 2.0F + candidateOffset - center);
                            // The strict comparison keeps the earlier item on ties. For example,
                            // midpoints of 250 and 350 are both 50 from 300, so the first item
                            // stays selected.
                            if (Float.compare(minDistance, distance) > 0) {
                                nearestItem = candidate;
                                minDistance = distance;
                            }
                        } while (iterator.hasNext());
                    }
                }

                LazyListItemInfo nearest = (LazyListItemInfo) nearestItem;
                if (nearest != null) {
                    final int itemIndex = nearest.getIndex();
                    MutableState selectedHour = this.$selectedHour;
                    // Skips both the state write and the launch when the nearest index already
                    // equals the stored one.
                    if (itemIndex != ((Number) selectedHour.getValue()).intValue()) {
                        selectedHour.setValue(nearest.getIndex());
                        ScrollToItemCoroutine scrollToItem = new ScrollToItemCoroutine(listState, nearest);
                        CoroutineLauncher.launch(this.$scope, null, null, scrollToItem, 3);
                    }
                }
            }
        }

        return unit;
    }
}
