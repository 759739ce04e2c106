/*
 * Invoking it adds or subtracts one on the MutableIntState it was built with. The variant fixes
 * the direction, so one state can be stepped both ways by separate instances.
 */
package app.ui.dialog;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CounterStep implements Function0 {
    // selects decrement (0, 2) or increment (1 and others)
    public final int variant;
    /**
     * State shared with whoever created the step; it is read and written on every invoke. For
     * example, 10 becomes 9 under variant 0 or 2 and 11 under any other variant.
     */
    public final MutableIntState $seconds$delegate;

    public CounterStep(MutableIntState $seconds, int variant) {
        this.variant = variant;
        this.$seconds$delegate = $seconds;
    }

    @Override
    public final Object invoke() {
        // No bounds are applied, so repeated decrements go below zero and repeated increments keep
        // growing.
        switch (variant) {
            case 0:
                {
                    MutableIntState seconds = this.$seconds$delegate;
                    seconds.setIntValue(seconds.getIntValue() - 1);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MutableIntState seconds = this.$seconds$delegate;
                    seconds.setIntValue(seconds.getIntValue() + 1);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    MutableIntState seconds = this.$seconds$delegate;
                    seconds.setIntValue(seconds.getIntValue() - 1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    MutableIntState seconds = this.$seconds$delegate;
                    seconds.setIntValue(seconds.getIntValue() + 1);
                    return Unit.INSTANCE;
                }
        }
    }
}
