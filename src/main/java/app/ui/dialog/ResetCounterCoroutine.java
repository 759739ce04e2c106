/*
 * Coroutine body that sets the MutableState passed as $year to 0 each time it runs. It has no
 * suspension point, so the reset happens as soon as the coroutine starts. Each launch goes through
 * create to get a new instance bound to the same state.
 */
package app.ui.dialog;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class ResetCounterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $year;

    public ResetCounterCoroutine(MutableState $year, Continuation $completion) {
        super(2, $completion);
        this.$year = $year;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new ResetCounterCoroutine(this.$year, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument is only cast; a fresh instance runs the body and Unit is returned.
        ResetCounterCoroutine coroutine = (ResetCounterCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // Stored as a boxed Integer, so readers that cast the value to Number or Integer get 0.
        Integer zero = 0;
        this.$year.setValue(zero);
        return Unit.INSTANCE;
    }
}
