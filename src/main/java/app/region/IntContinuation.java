/*
 * Suspend lambda that passes an int on to a stored Function1 callback. create unboxes its first
 * argument into I$0, invoke builds that instance and runs it at once, and invokeSuspend hands I$0
 * to the callback boxed as an Integer.
 */
package app.region;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IntContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public int I$0;
    public final Function1 $onDrawerVisibilityChangedCallback;

    public IntContinuation(Function1 callback, Continuation completion) {
        super(2, completion);
        this.$onDrawerVisibilityChangedCallback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        IntContinuation intContinuation = new IntContinuation(this.$onDrawerVisibilityChangedCallback, completion);
        // Any Number is accepted; intValue narrows it, so Long 5 becomes 5 and a Double 2.7
        // becomes 2.
        intContinuation.I$0 = ((Number) obj).intValue();
        return intContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value is unboxed, then boxed again for create, which unboxes it once more into I$0.
        int intValue = ((Number) obj).intValue();
        Continuation completion = (Continuation) obj2;
        IntContinuation intContinuation = (IntContinuation) create(Integer.valueOf(intValue), completion);
        Unit unit = Unit.INSTANCE;
        intContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // I$0 is read before the failure check, and a failure throws without calling the callback.
        int value = this.I$0;
        kotlin.ResultKt.throwOnFailure(obj);
        this.$onDrawerVisibilityChangedCallback.invoke(Integer.valueOf(value));
        return Unit.INSTANCE;
    }
}
