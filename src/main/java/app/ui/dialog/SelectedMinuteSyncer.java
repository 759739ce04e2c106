/*
 * Coroutine body that syncs selectedMinuteIndex with the minute of lastSelectedTime. It rounds
 * that minute down, looks the result up in the minutes list and stores the position found, falling
 * back to 0 when the value is absent. When lastSelectedTime is null, the index keeps its current
 * value. In either case the current index is then printed to standard output.
 */
package app.ui.dialog;

import androidx.compose.runtime.MutableState;

import java.time.LocalDateTime;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class SelectedMinuteSyncer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalDateTime $lastSelectedTime;
    /**
     * Searched by value with indexOf, so only Integer elements can match the boxed minute; other
     * numeric types never compare equal.
     */
    public final List $minutes;
    public final MutableState $selectedMinuteIndex;

    public SelectedMinuteSyncer(LocalDateTime $lastSelectedTime, List $minutes, MutableState $selectedMinuteIndex, Continuation $completion) {
        super(2, $completion);
        this.$lastSelectedTime = $lastSelectedTime;
        this.$minutes = $minutes;
        this.$selectedMinuteIndex = $selectedMinuteIndex;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        List minutes = this.$minutes;
        MutableState selectedMinuteIndex = this.$selectedMinuteIndex;
        return new SelectedMinuteSyncer(this.$lastSelectedTime, minutes, selectedMinuteIndex, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SelectedMinuteSyncer coroutine = (SelectedMinuteSyncer) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        MutableState selectedMinuteIndex = this.$selectedMinuteIndex;
        LocalDateTime lastSelectedTime = this.$lastSelectedTime;
        if (lastSelectedTime != null) {
            // round the minute down to a multiple of five
            final int roundedMinute = lastSelectedTime.getMinute() - lastSelectedTime.getMinute() % 5;
            final Integer boxedMinute = new Integer(roundedMinute);
            // indexOf returns -1 when the rounded minute is missing from the list, and the next
            // line turns that into 0.
            final int index = this.$minutes.indexOf(boxedMinute);
            selectedMinuteIndex.setValue(index < 0 ? 0 : index);
        }

        // Runs on every invocation, including when lastSelectedTime is null.
        System.out.println("lastSelectedTime  4 selectedMinuteIndex: " + ((Number) selectedMinuteIndex.getValue()).intValue());
        return Unit.INSTANCE;
    }
}
