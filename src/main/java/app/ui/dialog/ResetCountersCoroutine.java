package app.ui.dialog;

import androidx.compose.runtime.MutableState;

import D1.Continuation;
import E1.CoroutineSingletons;
import F1.SuspendLambda;
import N1.Function2;
import Z1.CoroutineScope;
import z1.Unit;

/**
 * Resets the counter state and the index state to zero together.
 */
public final class ResetCountersCoroutine extends SuspendLambda implements Function2 {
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
        ResetCountersCoroutine coroutine = (ResetCountersCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A2.h.O($result);
        // Both states receive a boxed Integer zero, so readers that cast to Number keep working.
        this.$counterState.setValue(0);
        Integer zero = 0;
        this.$indexState.setValue(zero);
        return Unit.INSTANCE;
    }
}
