/*
 * Wraps a zero-argument callback so that invoking this object runs that callback once and returns
 * Unit. The kind chosen at construction selects a switch branch, but every live branch does the
 * same thing, so the result never depends on kind. That includes the default branch and the empty
 * case 0 that falls out of the switch. Only the constructor writes the two fields, so an instance
 * cannot change after it is created.
 */
package app.ui;

/* Kind 3 is not built (see there).
import androidx.navigation.internal.NavControllerImpl;
*/

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Cases 1, 2 and 4 through 28 are listed explicitly. Kind 0 and any unlisted value, including 3
 * and negative numbers, still reach an action.invoke() call, through the trailing statements or
 * the default branch.
 */
public final class DelegatingAction implements Function0 {
    /**
     * Called directly in every branch with no null check, so it must be non-null when the action
     * is built.
     */
    public final Function0 action;
    /**
     * Only picks which identical branch runs; changing it has no visible effect on behaviour.
     */
    public final int kind;

    public DelegatingAction(int n, Function0 function0) {
        this.kind = n;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        // Every case discards whatever the callback returns and hands back Unit.INSTANCE instead.
        switch (this.kind) {
            default: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 28: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 27: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 26: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 25: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 24: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 23: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 22: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 21: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 20: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 19: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 18: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 17: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 16: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 15: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 14: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 13: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 12: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 11: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 10: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 9: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 8: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 7: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 4: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            // Kind 3 is a navigation-runtime lambda the shrinker merged here (NavControllerImpl's obfuscated h):
            // the library runs its own.
            /*
            case 3: {
                // Kind 3 does not call action here. It passes action to NavControllerImpl.h and
                // returns that result instead of Unit.
                return NavControllerImpl.h(this.action);
            }
            */
            case 2: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            // Case 0 has no body, so it leaves the switch and runs the shared call below, with the
            // same outcome as the listed cases.
            case 0: 
        }
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
