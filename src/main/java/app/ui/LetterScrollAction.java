/*
 * Click action for one letter of an alphabet index. It looks the letter up in a map from letters
 * to list positions and, when an entry is found, launches a coroutine that scrolls the lazy list
 * to that item.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LetterScrollAction implements Function0 {

    public final Map letterIndexMap;
    public final char $letter;
    public final CoroutineScope $scope;
    public final LazyListState $listState;

    public LetterScrollAction(Map $letterIndexMap, char $letter, CoroutineScope $scope, LazyListState $listState) {
        this.letterIndexMap = $letterIndexMap;
        this.$letter = $letter;
        this.$scope = $scope;
        this.$listState = $listState;
    }

    @Override
    public final Object invoke() {
        // The char is boxed to Character to match the map's keys; a letter with no entry yields
        // null and the click does nothing.
        Integer index = (Integer) letterIndexMap.get(Character.valueOf($letter));
        if (index != null) {
            int i = index.intValue();
            // invoke returns at once, and the scroll runs later in the given scope.
            BuildersKt.launch($scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToItemCoroutine($listState, i));
        }

        return Unit.INSTANCE;
    }
}
