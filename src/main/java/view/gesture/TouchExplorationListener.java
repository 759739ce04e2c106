/*
 * Reacts to touch-exploration changes by calling into one of two scroll-hiding behaviors chosen by
 * kind: 0 selects the bottom-view behavior, and any other value selects the general one. The child
 * captured at construction is the view passed to the call. The cast in each branch only succeeds
 * when kind matches the behavior's actual class.
 */
package view.gesture;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int kind;
    public final CoordinatorLayout.Behavior behavior;
    public final View child;

    public TouchExplorationListener(CoordinatorLayout.Behavior behavior, View child, int i) {
        this.kind = i;
        this.behavior = behavior;
        this.child = child;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        switch (this.kind) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.behavior;
                View child = this.child;
                // Only an enable event (z true) while j equals 1 calls a(child); disable events
                // never do.
                if (z && hideBottomViewOnScrollBehavior.j == 1) {
                    hideBottomViewOnScrollBehavior.a(child);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) this.behavior;
                View child2 = this.child;
                // This branch also requires the d flag to be set before b(child) is called, on top
                // of the enable event and k equal to 1.
                if (hideViewOnScrollBehavior.d && z && hideViewOnScrollBehavior.k == 1) {
                    hideViewOnScrollBehavior.b(child2);
                    return;
                }
                return;
        }
    }
}
