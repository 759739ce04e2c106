/*
 * Stores a Function1 and a $$changed int, taken in the order $$changed, kind, handler. On invoke
 * it passes them, with the Composer and Integer it receives, to ReportDrawnKt.g for kind 0 or to
 * ReportDrawnKt.b for any other kind.
 */
package androidx.activity.compose;

import androidx.compose.runtime.Composer;

import functions.Function1;
import functions.Function2;

public final class ReportDrawnLambda implements Function2 {
     public final int kind;
     public final Function1 handler;
     public final int $$changed;

    public ReportDrawnLambda(final int $$changed, final int kind, Function1 handler) {
        this.kind = kind;
        this.handler = handler;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return ReportDrawnKt.g(this.handler, this.$$changed, (Composer)composer, (Integer)changed);
            default:
                return ReportDrawnKt.b(this.handler, this.$$changed, (Composer)composer, (Integer)changed);
        }
    }
}
