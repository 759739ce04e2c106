/*
 * Supplies the w, v and x overrides per kind. Kind 0 works vertically with the bottom margin, kind
 * 1 to the left with the left margin, and any other kind to the right with the right margin.
 */
package view.gesture;

import W0.U;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class SlideOffsetAnimator extends U {
    public final int kind;

    public SlideOffsetAnimator(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final int w() {
        // Kind 1 gives 2, kind 0 gives 1, and kind 2 or any other value gives 0.
        switch (this.kind) {
            case 1:
                return 2;
            case 2:
            default:
                return 0;
            case 0:
                return 1;
        }
    }

    @Override
    public final int v(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.kind) {
            case 1:
                // The distance is the margin plus the measured size; a 40-pixel-wide view with
                // leftMargin 8 under kind 1 yields 48.
                return marginLayoutParams.leftMargin + view.getMeasuredWidth();
            case 0:
                return marginLayoutParams.bottomMargin + view.getMeasuredHeight();
            default:
                return marginLayoutParams.rightMargin + view.getMeasuredWidth();
        }
    }

    @Override
    public final ViewPropertyAnimator x(View view, int i) {
        switch (this.kind) {
            case 1:
                // Kind 1 negates the distance so the view moves toward negative X; kind 0 moves
                // along positive Y, and other kinds along positive X.
                return view.animate().translationX(-i);
            case 0:
                return view.animate().translationY(i);
            default:
                return view.animate().translationX(i);
        }
    }
}
