/*
 * Stores the arguments of one ActiveDialogCarousel.CarouselContent call and replays it on the
 * Composer given to invoke. Unlike ComposableCallA, every numeric argument comes from a field, so
 * count, duration and columns are whatever the caller supplied.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallC implements Function2 {
    public final int columns;
    public final Function1 callback;
    public final List items;
    public final int changedFlags;
    public final boolean enabled;
    public final long duration;
    public final boolean circular;
    public final int count;
    public final Modifier modifier;

    public ComposableCallC(List list, Modifier modifier, int count, long duration, int columns, boolean enabled, boolean circular, Function1 callback, int changedFlags) {
        this.items = list;
        this.modifier = modifier;
        this.count = count;
        this.duration = duration;
        this.columns = columns;
        this.enabled = enabled;
        this.circular = circular;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer)composerArg;
        // Bit 0 is ORed into the saved flags before updateChangedFlags rewrites them for the new
        // call; invoke ignores its own changed argument.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // Arguments go out in constructor order, with the Composer and the updated flags last.
        ActiveDialogCarousel.CarouselContent(items, modifier, count, duration, columns, enabled, circular, callback, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
