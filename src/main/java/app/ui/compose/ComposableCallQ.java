/*
 * Replays one of two EmptyLayouts empty-state layouts with a stored modifier and text, and variant
 * chooses which layout.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallQ implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final String text;
    public final int changedFlags;

    public ComposableCallQ(Modifier modifier, String text, int changedFlags, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        int variant = this.variant;
        Composer composer = (Composer)composerArg;
        int updatedFlags;
        // Only variant 0 selects emptyCouponCenterLayout; every other value, such as 1 or -2,
        // falls through to emptyOrderCenterLayout.
        switch (variant) {
            case 0:
                // Both branches set bit 0 on the saved flags and normalize them the same way, so
                // variant alone decides the layout.
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                EmptyLayouts.emptyCouponCenterLayout(modifier, text, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                EmptyLayouts.emptyOrderCenterLayout(modifier, text, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}
