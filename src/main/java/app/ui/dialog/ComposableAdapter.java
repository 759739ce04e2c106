/*
 * Restart lambda for one of two dialog composables. The constructor used fixes variant, and each
 * invoke calls SelectionDialog or OptionDialog again with the same onDismiss and onSelect and an
 * adjusted $$changed value. The two constructors differ only in parameter order, so swapping the
 * first two arguments switches which dialog is redrawn.
 */
package app.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ComposableAdapter implements Function2 {
    // selects which dialog this restart lambda recomposes
    public final int variant;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final int $$changed;

    /**
     * Taking onDismiss first sets variant 1, which invoke routes to OptionDialog.
     */
    public ComposableAdapter(Function0 onDismiss, Function1 onSelect, int $$changed) {
        variant = 1;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.$$changed = $$changed;
    }

    /**
     * Taking onSelect first sets variant 0, which invoke routes to SelectionDialog.
     */
    public ComposableAdapter(Function1 onSelect, Function0 onDismiss, int $$changed) {
        variant = 0;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        // The Composer comes in as p1. The boxed int in p2 is only cast on the next line and its
        // value is unused, so a non-Integer there throws ClassCastException.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        switch (variant) {
            case 0:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                    Function1 onSelect = this.onSelect;
                    SelectionDialogKt.SelectionDialog(onDismiss, onSelect, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                    OptionDialogKt.OptionDialog(onDismiss, onSelect, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
