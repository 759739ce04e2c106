/*
 * Coroutine body that sets two MutableState values to 0 in order, first $counterState and then
 * $indexState. It never suspends, so both writes happen in one run once it starts. Each launch
 * goes through create to get a new instance holding the same two states.
 */
package app.ui.dialog;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class ResetCountersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $counterState;
    public final MutableState $indexState;

    public ResetCountersCoroutine(MutableState $counterState, MutableState $indexState, Continuation $completion) {
        super(2, $completion);
        this.$counterState = $counterState;
        this.$indexState = $indexState;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new ResetCountersCoroutine(this.$counterState, this.$indexState, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The cast of p1 throws ClassCastException if it is not a CoroutineScope; otherwise the
        // body runs and Unit comes back.
        ResetCountersCoroutine coroutine = (ResetCountersCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // The int literal is boxed to an Integer, the same type as the second write, so both
        // states hold equal values after the run.
        this.$counterState.setValue(0);
        Integer zero = 0;
        this.$indexState.setValue(zero);
        return Unit.INSTANCE;
    }
}
