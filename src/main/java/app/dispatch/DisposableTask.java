/*
 * Wraps one of two cleanup actions as a DisposableHandle and picks the action by kind when dispose
 * runs. Kind 0 casts owner to HandlerDispatcher and value to Runnable. Any other kind casts owner
 * to String and value to Function1. Wrong types for the kind fail with ClassCastException at
 * dispose, not at construction.
 */
package app.dispatch;

import concurrent.DisposableHandle;

import functions.Function1;

import androidx.datastore.core.MulticastFileObserver;

public final class DisposableTask implements DisposableHandle {
    // 0: removes a posted callback from the dispatcher's handler, otherwise unregisters a file observer
    public final int kind;
    public final Object owner;
    public final Object value;

    public DisposableTask(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                ((HandlerDispatcher) this.owner).handler.removeCallbacks((Runnable) this.value);
                return;
            default:
                // The String owner and the Function1 value are passed unchanged to
                // MulticastFileObserver.Companion.a.
                MulticastFileObserver.Companion.a((String) this.owner, (Function1) this.value);
                return;
        }
    }
}
