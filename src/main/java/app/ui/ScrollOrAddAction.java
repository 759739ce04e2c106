/*
 * Either pushes a city-selection entry onto the navigation back stack or creates an int state.
 * Kind 2 returns a new mutable int state holding value. Kind 0 and any other unlisted kind build
 * CitySelectedEvent(value, false), set a slide transition and append the event to
 * NavigationState.backStack.
 */
package app.ui;

/* Kind 1 is not built (see there).
import androidx.compose.foundation.ScrollKt;
*/
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.common.CitySelectedEvent;
import app.common.TransitionType;
import app.nav.NavigationState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollOrAddAction implements Function0 {
    public final int kind;
    /**
     * The CitySelectedEvent argument for the navigation kinds, and the initial int for kind 2.
     */
    public final int value;

    public ScrollOrAddAction(int n, int n2) {
        this.kind = n2;
        this.value = n;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                int n = this.value;
                CitySelectedEvent event = new CitySelectedEvent(n, false);
                // The transition type is set even when the back stack is null and nothing is
                // pushed.
                NavigationState.setTransitionType(TransitionType.SLIDE);
                SnapshotStateList backStack = NavigationState.backStack;
                // If backStack is null, the event is dropped and Unit is returned.
                if (backStack == null) return Unit.INSTANCE;
                backStack.add(event);
                return Unit.INSTANCE;
            }
            case 2: {
                // Unlike the other branches, this returns the created state rather than Unit.
                return SnapshotIntStateKt.mutableIntStateOf(this.value);
            }
            // Kind 1 is foundation's rememberScrollState initializer, a library lambda the shrinker merged here
            // (ScrollKt's own obfuscated name): the library runs its own.
            /*
            case 1: {
                return ScrollKt.a(this.value);
            }
            */
            case 0: {
                int n = this.value;
                CitySelectedEvent event = new CitySelectedEvent(n, false);
                NavigationState.setTransitionType(TransitionType.SLIDE);
                SnapshotStateList backStack = NavigationState.backStack;
                if (backStack == null) return Unit.INSTANCE;
                backStack.add(event);
                return Unit.INSTANCE;
            }
        }
    }
}
