/*
 * Stores a Function0 and a $$changed int. On invoke with a Composer and an Integer it runs one of
 * three composable calls by kind: ReportDrawnKt.c for 0, ReportDrawnKt.d for 1, and
 * DialogContent.show for any other value, after which this branch returns Unit itself.
 */
package androidx.activity.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.dialog.DialogContent;

import lang.Unit;

import functions.Function0;
import functions.Function2;

public final class ReportDrawnComposable implements Function2 {
     public final int kind;
     public final Function0 handler;
     public final int $$changed;

    /**
     * Parameters come as $$changed, kind, handler, unlike the classes that take kind last.
     */
    public ReportDrawnComposable(final int $$changed, final int kind, Function0 handler) {
        this.kind = kind;
        this.handler = handler;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                return ReportDrawnKt.c(this.handler, this.$$changed, (Composer)composer, (Integer)changed);
            case 1:
                return ReportDrawnKt.d(this.handler, this.$$changed, (Composer)composer, (Integer)changed);
            default:
                {
                    // ORs 1 into $$changed before updateChangedFlags. The Integer argument is not
                    // used in this branch.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    DialogContent.show(this.handler, (Composer)composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
