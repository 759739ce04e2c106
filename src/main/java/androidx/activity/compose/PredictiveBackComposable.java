/*
 * Stores an enabled flag, a Function2 callback and the two $$ ints. On invoke it hands them, with
 * the Composer and Integer it receives, to one of three static calls. Kind 0 goes to
 * PredictiveBackHandlerKt.d, kind 1 to BackHandler_androidKt.a, and any other value to
 * NavComposeUtils_androidKt.a.
 */
package androidx.activity.compose;

import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;
import androidx.navigation.compose.internal.NavComposeUtils_androidKt;

import functions.Function2;

public final class PredictiveBackComposable implements Function2 {
     public final int kind;
     public final boolean enabled;
     public final Function2 onBack;
     public final int $$changed;
     public final int $$default;

    /**
     * The parameter order matches BackHandlerComposable, but the callback here is a Function2
     * rather than a Function0.
     */
    public PredictiveBackComposable(final boolean enabled, Function2 onBack, final int $$changed, final int $$default, final int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onBack = onBack;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return PredictiveBackHandlerKt.d(this.enabled, this.onBack, this.$$changed, this.$$default, (Composer)composer, (Integer)changed);
            case 1:
                return BackHandler_androidKt.a(this.enabled, this.onBack, this.$$changed, this.$$default, (Composer)composer, (Integer)changed);
            default:
                return NavComposeUtils_androidKt.a(this.enabled, this.onBack, this.$$changed, this.$$default, (Composer)composer, (Integer)changed);
        }
    }
}
