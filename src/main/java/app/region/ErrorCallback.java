/*
 * Suspend lambda taking a FlowCollector, a Throwable and a continuation; it ignores the collector
 * and the throwable and only runs the stored Function0 action.
 */
package app.region;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorCallback extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final Function0 $action;

    public ErrorCallback(Function0 action, Continuation completion) {
        super(3, completion);
        this.$action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        FlowCollector collector = (FlowCollector) obj;
        Throwable th = (Throwable) obj2;
        Continuation completion = (Continuation) obj3;
        // A new instance per call keeps the stored action but binds the given continuation; its
        // result is dropped and Unit returned directly.
        ErrorCallback errorCallback = new ErrorCallback(this.$action, completion);
        Unit unit = Unit.INSTANCE;
        errorCallback.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed in; otherwise invokes the action once and returns Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        this.$action.invoke();
        return Unit.INSTANCE;
    }
}
