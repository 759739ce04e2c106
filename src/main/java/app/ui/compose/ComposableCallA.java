/*
 * Captures the arguments of one ActiveDialogCarousel.CarouselContent call so that invoke can
 * replay the call on the Composer it is handed. The list, modifier, booleans and callback are
 * stored as given, while two int slots get fixed values.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallA implements Function2 {
    public final long color;
    public final Function1 callback;
    public final List items;
    public final int changedFlags;
    public final boolean enabled;
    public final Modifier modifier;
    public final boolean circular;

    public ComposableCallA(List list, Modifier modifier, long color, boolean enabled, boolean circular, Function1 callback, int changedFlags) {
        this.items = list;
        this.modifier = modifier;
        this.color = color;
        this.enabled = enabled;
        this.circular = circular;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer)composerArg;
        // Sets bit 0 before updateChangedFlags normalizes the stored flags; the changed argument
        // of invoke is ignored.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // The stored long goes in the slot where ComposableCallC passes its duration, and 350 and
        // 900 fill its count and columns slots.
        ActiveDialogCarousel.CarouselContent(items, modifier, 350, color, 900, enabled, circular, callback, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
