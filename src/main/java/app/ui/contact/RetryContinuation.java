package app.ui.contact;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.ui.EventCollector;

/**
 * Continuation of EventCollector's compiled emit (kind 2 waits, then refreshes). The Kotlin emit makes
 * its own continuation, so nothing builds this one.
 */
public final class RetryContinuation extends ContinuationImpl {
    public final EventCollector owner;
    public Object result;
    public int label;

    public RetryContinuation(EventCollector eventCollector, Continuation continuation) {
        super(continuation);
        this.owner = eventCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value.
        this.result = obj;
        // high bit marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        // Calls emit again with this continuation.
        return this.owner.emit(null, this);
    }
}
