/*
 * Hides an OverlayState when invoked. Kinds 0 to 7 hide it every time. Any other kind hides it
 * only when getCancelable returns true, so a non-cancelable overlay ignores that dismissal path.
 */
package app.ui;

import app.ui.compose.OverlayState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PanelAction implements Function0 {
    public final int kind;
    public final OverlayState state;

    /**
     * The state must be non-null, since every branch dereferences it.
     */
    public PanelAction(OverlayState overlayState, int n) {
        this.kind = n;
        this.state = overlayState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                OverlayState overlayState = this.state;
                // The result of getCancelable is cast to Boolean and unboxed, so it must not be
                // null.
                if ((Boolean)overlayState.getCancelable() != false) {
                    overlayState.setVisible(false);
                }
                return Unit.INSTANCE;
            }
            // The cast is redundant because the field is already typed OverlayState. This branch
            // and the six below behave identically.
            case 7: {
                ((OverlayState)this.state).setVisible(false);
                return Unit.INSTANCE;
            }
            case 6: {
                ((OverlayState)this.state).setVisible(false);
                return Unit.INSTANCE;
            }
            case 5: {
                ((OverlayState)this.state).setVisible(false);
                return Unit.INSTANCE;
            }
            case 4: {
                ((OverlayState)this.state).setVisible(false);
                return Unit.INSTANCE;
            }
            case 3: {
                ((OverlayState)this.state).setVisible(false);
                return Unit.INSTANCE;
            }
            case 2: {
                ((OverlayState)this.state).setVisible(false);
                return Unit.INSTANCE;
            }
            case 1: {
                ((OverlayState)this.state).setVisible(false);
                return Unit.INSTANCE;
            }
            case 0: {
                ((OverlayState)this.state).setVisible(false);
                return Unit.INSTANCE;
            }
        }
    }
}
