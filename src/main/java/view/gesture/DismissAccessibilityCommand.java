/*
 * Accessibility action on a SwipeDismissBehavior. When a(view) returns true, it moves the view
 * sideways by its own width, makes it fully transparent and reports true; otherwise it changes
 * nothing and reports false.
 */
package view.gesture;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class DismissAccessibilityCommand implements AccessibilityViewCommand {
    public final SwipeDismissBehavior this$0;

    public DismissAccessibilityCommand(SwipeDismissBehavior swipeDismissBehavior) {
        this.this$0 = swipeDismissBehavior;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        SwipeDismissBehavior swipeDismissBehavior = this.this$0;
        boolean a = swipeDismissBehavior.a(view);
        int i = 0;
        if (a) {
            if (view.getLayoutDirection() == 1) {
                i = 1;
            }
            int i2 = swipeDismissBehavior.d;
            // Moves left when d is 0 in a right-to-left layout or d is 1 in a left-to-right one,
            // and right in every other case; a 300-pixel-wide view with d 0 under RTL shifts by
            // -300.
            ViewCompat.offsetLeftAndRight(view, (i2 == 0 && i != 0) || (i2 == 1 && i == 0) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }
}
