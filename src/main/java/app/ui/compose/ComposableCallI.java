/*
 * Captures every argument of a BannerCarousel.ShowBanners call, including count, duration, columns
 * and the enabled flag, and repeats that call on the Composer given to invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallI implements Function2 {
    public final List items;
    public final Function1 callback;
    public final int count;
    public final long duration;
    public final int columns;
    public final boolean enabled;
    public final int changedFlags;
    public final Modifier modifier;

    public ComposableCallI(List list, Modifier modifier, int count, long duration, int columns, boolean enabled, Function1 callback, int changedFlags) {
        this.items = list;
        this.modifier = modifier;
        this.count = count;
        this.duration = duration;
        this.columns = columns;
        this.enabled = enabled;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer)composerArg;
        // The saved flags get bit 0 ORed in before updateChangedFlags adjusts them; for example, 4
        // becomes 5. The changed argument of invoke itself is unused.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // Every argument comes from a field, unlike ComposableCallHList, which hard-codes three of
        // them.
        BannerCarousel.ShowBanners(items, modifier, count, duration, columns, enabled, callback, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
