/*
 * Holds every argument of an OrderCarouselKt.OrderCarousel call, including a HomeViewModel, so
 * that invoke can repeat that call on whichever Composer it receives. Both branches of the switch
 * make the same call with the stored fields, so variant 0 and variant 5 give the same result.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;
import app.company.HomeViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallB implements Function2 {
    public final int variant;
    public final int changedFlags;
    public final int columns;
    public final long duration;
    public final Function1 callback;
    public final Modifier modifier;
    public final List items;
    public final boolean enabled;
    public final int count;
    public final HomeViewModel viewModel;

    /**
     * The constructor takes OrderCarousel's parameters in its own order, except variant, which
     * comes last and is not passed on.
     */
    public ComposableCallB(List list, Modifier modifier, int count, long duration, int columns, boolean enabled, HomeViewModel homeViewModel, Function1 callback, int changedFlags, int variant) {
        this.variant = variant;
        this.items = list;
        this.modifier = modifier;
        this.count = count;
        this.duration = duration;
        this.columns = columns;
        this.enabled = enabled;
        this.viewModel = homeViewModel;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer)composerArg;
                // The stored flags get bit 0 set and are run through updateChangedFlags; the
                // changed argument given to invoke is not read.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                OrderCarouselKt.OrderCarousel(items, modifier, count, duration, columns, enabled, viewModel, callback, composer, updatedFlags);
                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer)composerArg;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                OrderCarouselKt.OrderCarousel(items, modifier, count, duration, columns, enabled, viewModel, callback, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
