package app.ui.contact;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.ui.EventCollector;

/**
 * Continuation for EventCollector.emit (kind 2 waits, then refreshes). result holds the value it
 * was resumed with, and label holds its resume point.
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
        // Stored so that emit can read the resumed value when it is entered again.
        this.result = obj;
        // high bit marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        // Enters emit again with this same continuation so it can carry on where it
        // stopped.
        return this.owner.emit(null, this);
    }
}
