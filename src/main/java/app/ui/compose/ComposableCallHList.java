/*
 * Replays a BannerCarousel.ShowBanners call for a stored list, modifier, long value and callback
 * on the Composer passed to invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallHList implements Function2 {
    public final List items;
    public final Function1 callback;
    public final int changedFlags;
    public final long color;
    public final Modifier modifier;

    public ComposableCallHList(List list, Modifier modifier, long color, Function1 callback, int changedFlags) {
        this.items = list;
        this.modifier = modifier;
        this.color = color;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer)composerArg;
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // Compared with ComposableCallI, the count and columns slots are fixed at 350 and 900, the
        // enabled slot is always true, and the stored long fills the duration slot.
        BannerCarousel.ShowBanners(items, modifier, 350, color, 900, true, callback, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
