/*
 * Frame callback that keeps a ViewDragHelper settling a view. While continueSettling(true) reports
 * more motion, it reposts itself with postOnAnimation, so it runs once per animation frame until
 * settling ends.
 */
package view.gesture;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeSettleRunnable implements Runnable {
    public final SwipeDismissBehavior this$0;
    public final View val$view;
    public final boolean val$dismiss;

    public SwipeSettleRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        this.this$0 = swipeDismissBehavior;
        this.val$view = view;
        this.val$dismiss = z;
    }

    @Override
    public final void run() {
        SwipeDismissBehavior swipeDismissBehavior = this.this$0;
        ViewDragHelper viewDragHelper = swipeDismissBehavior.a;
        // A null helper or a finished settle ends the loop; only then is val$dismiss checked.
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            this.val$view.postOnAnimation(this);
        } else if (this.val$dismiss) {
            swipeDismissBehavior.getClass();
        }
    }
}
