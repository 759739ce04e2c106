package app.ui.compose;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    // Consuma il long click senza fare altro
	@Override
    public final boolean onLongClick(View view) {
        // True marks the event handled, so the view runs no default long-press action.
        return true;
    }
}
