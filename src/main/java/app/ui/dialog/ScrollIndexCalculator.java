/*
 * Derives an index from the lazy list's scroll position, measuring any partial scroll in whole
 * items of $itemHeightPx pixels.
 */
package app.ui.dialog;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ScrollIndexCalculator implements Function0 {
    public final LazyListState $listState;
    public final float $itemHeightPx;
    public final List $items;

    public ScrollIndexCalculator(LazyListState $listState, float $itemHeightPx, List $items) {
        this.$listState = $listState;
        this.$itemHeightPx = $itemHeightPx;
        this.$items = $items;
    }

    @Override
    public final Object invoke() {
        LazyListState listState = this.$listState;
        // For example, first index 3 with a scroll offset of 60 and a height of 100 gives 3.6,
        // which rounds to 4. With 10 items the range is 0..9, and an empty list collapses the
        // range to 0..0.
        int firstVisibleItemIndex = listState.getFirstVisibleItemIndex();
        // rounded index of the item at the top, kept inside the list bounds
        return kotlin.ranges.RangesKt.coerceIn(kotlin.math.MathKt.roundToInt(listState.getFirstVisibleItemScrollOffset() / $itemHeightPx + firstVisibleItemIndex), 0, Math.max(0, $items.size() - 1));
    }
}
