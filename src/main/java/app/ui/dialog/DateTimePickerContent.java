/*
 * Restart lambda that calls TimePickerDialog.showTimePicker again with the hour, minute, last
 * selected time and callback captured when it was built. It passes its $$changed with the lowest
 * bit set and run through updateChangedFlags, and passes $$default unchanged.
 */
package app.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.time.LocalDateTime;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class DateTimePickerContent implements Function2 {
    public final int $hour;
    public final int $minute;
    public final LocalDateTime $lastSelectedTime;
    public final kotlin.jvm.functions.Function4 $onTimeSelected;
    public final int $$changed;
    /**
     * Passed through untouched, unlike $$changed, which invoke adjusts on every call.
     */
    public final int $$default;

    public DateTimePickerContent(int $hour, int $minute, LocalDateTime $lastSelectedTime, kotlin.jvm.functions.Function4 $onTimeSelected, int $$changed, int $$default) {
        this.$hour = $hour;
        this.$minute = $minute;
        this.$lastSelectedTime = $lastSelectedTime;
        this.$onTimeSelected = $onTimeSelected;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The second argument is only cast; a non-Integer throws ClassCastException, and its value
        // is otherwise unused.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        TimePickerDialog.showTimePicker(this.$hour, this.$minute, this.$lastSelectedTime, this.$onTimeSelected, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
