/*
 * Stores the arguments of a back-handler composable call and replays them on each invoke. invoke
 * casts its two arguments to Composer and Integer and passes them, after the stored enabled flag,
 * onBack and the two $$ ints, to one of two static calls picked by kind. Kind 0 goes to
 * BackHandlerKt.b, and every other value goes to BackHandler_androidKt.b.
 */
package androidx.activity.compose;

import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;

import functions.Function0;
import functions.Function2;

public final class BackHandlerComposable implements Function2 {
     public final int kind;
     public final boolean enabled;
     public final Function0 onBack;
     public final int $$changed;
     public final int $$default;

    public BackHandlerComposable(final boolean enabled, Function0 onBack, final int $$changed, final int $$default, final int kind) {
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
                return BackHandlerKt.b(enabled, onBack, this.$$changed, this.$$default, (Composer)composer, (Integer)changed);
            default:
                return BackHandler_androidKt.b(enabled, onBack, this.$$changed, this.$$default, (Composer)composer, (Integer)changed);
        }
    }
}
