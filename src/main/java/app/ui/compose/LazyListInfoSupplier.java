/*
 * Reads a LazyListState on demand and returns, as mode chooses, either one visible item's index or
 * a snapshot pair of scroll activity and visible items.
 */
package app.ui.compose;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;

import app.nav.ListUtils;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Modalita' 0: indice dell'elemento visibile scelto (0 se non ce n'e').
 * Altrimenti: coppia (scroll in corso, elementi visibili).
 */
public final class LazyListInfoSupplier implements Function0 {
    public final int mode;

    public final LazyListState listState;

    public LazyListInfoSupplier(LazyListState listState, int mode) {
        this.listState = listState;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0 -> {
                LazyListItemInfo lvisible = (LazyListItemInfo) ListUtils.elementOrNull(
                        this.listState.getLayoutInfo().getVisibleItemsInfo());
                // A null result from ListUtils.elementOrNull and an item at index 0 both yield 0,
                // so callers cannot tell them apart.
                return lvisible != null ? lvisible.getIndex() : 0;
            }
            default -> {
                // Any non-zero mode, such as 1 or 7, lands here, and the visible items are read
                // from the layout info at call time.
                return new Pair<>(Boolean.valueOf(this.listState.isScrollInProgress()), this.listState.getLayoutInfo().getVisibleItemsInfo());
            }
        }
    }
}
