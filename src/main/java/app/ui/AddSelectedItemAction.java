/*
 * Builds an ImmediatelyCallCarForDispatchMode entry from "1" and the flag, then puts it on the
 * navigation stack with a slide transition. It replaces the current top entry instead of pushing
 * above it, so going back does not return to the replaced screen.
 */
package app.ui;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.common.ImmediatelyCallCarForDispatchMode;
import app.common.ListUtils;
import app.common.TransitionType;
import app.nav.NavigationState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddSelectedItemAction implements Function0 {

    public final boolean flag;

    public AddSelectedItemAction(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        ImmediatelyCallCarForDispatchMode immediateDispatchMode = new ImmediatelyCallCarForDispatchMode("1", this.flag);
        TransitionType transitionType = TransitionType.SLIDE;
        SnapshotStateList snapshotStateList = NavigationState.getStack();
        // When NavigationState has no stack yet, nothing happens at all, not even the transition
        // type change.
        if (snapshotStateList != null) {
            NavigationState.setTransitionType(transitionType);
            // Replaces the top entry, or adds one if the stack is empty.
            if (snapshotStateList.isEmpty()) {
                snapshotStateList.add(immediateDispatchMode);
            } else {
                snapshotStateList.set(ListUtils.lastIndex(snapshotStateList), immediateDispatchMode);
            }
        }
        return Unit.INSTANCE;
    }
}
