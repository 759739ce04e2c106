/*
 * Restart lambda that calls TimePickerDialog.TimeWheel again with the items, selected index,
 * onSelect callback, modifier and cursor colour it was built with. It holds no state beyond these
 * captured values, so every invoke repeats the same call apart from the adjusted $$changed flags.
 */
package app.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ItemListContent implements Function2 {
    public final int variant;
    /**
     * Handed to TimeWheel as is; the list is neither read nor changed here.
     */
    public final List $items;
    public final int $selectedIndex;
    public final Function1 $onSelect;
    public final Modifier $modifier;
    /**
     * May be null, since it is a boxed Integer passed straight through.
     */
    public final Integer $cursorColor;
    public final int $$changed;

    public ItemListContent(List $items, int $selectedIndex, Function1 $onSelect, Modifier $modifier, Integer $cursorColor, int $$changed, int variant) {
        this.variant = variant;
        this.$items = $items;
        this.$selectedIndex = $selectedIndex;
        this.$onSelect = $onSelect;
        this.$modifier = $modifier;
        this.$cursorColor = $cursorColor;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches run identical code, so the variant does not affect what is drawn.
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    // The lowest bit of the stored flags is set before updateChangedFlags, and
                    // TimeWheel receives this adjusted value rather than $$changed itself.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    TimePickerDialog.TimeWheel(this.$items, this.$selectedIndex, this.$onSelect, this.$modifier, this.$cursorColor, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    ((Integer) p2).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    TimePickerDialog.TimeWheel(this.$items, this.$selectedIndex, this.$onSelect, this.$modifier, this.$cursorColor, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
