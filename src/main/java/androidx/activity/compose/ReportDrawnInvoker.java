/*
 * Holds an owner and a handler typed as Object, so one class can carry three pairings. On invoke
 * it casts the received scope and both fields by kind before one static call. Kind 0 sends a
 * NavigationEventDispatcherOwner, a ComposeBackHandler and a DisposableEffectScope to
 * BackHandlerKt.c. Kind 1 sends the same pair with a LifecycleStartStopEffectScope to
 * BackHandlerKt.f. Any other kind sends a FullyDrawnReporter, a Function0 and a
 * DisposableEffectScope to ReportDrawnKt.e.
 */
package androidx.activity.compose;

import androidx.activity.FullyDrawnReporter;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigationevent.NavigationEventDispatcherOwner;

import functions.Function0;
import functions.Function1;

public final class ReportDrawnInvoker implements Function1 {
     public final int kind;
     public final Object owner;
     public final Object handler;

    public ReportDrawnInvoker(int kind, Object owner, Object handler) {
        this.kind = kind;
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                {
                    DisposableEffectScope scope = (DisposableEffectScope) value;
                    return BackHandlerKt.c((NavigationEventDispatcherOwner)this.owner, (ComposeBackHandler)this.handler, scope);
                }
            case 1:
                {
                    LifecycleStartStopEffectScope scope = (LifecycleStartStopEffectScope) value;
                    return BackHandlerKt.f((NavigationEventDispatcherOwner)this.owner, (ComposeBackHandler)this.handler, scope);
                }
            default:
                {
                    DisposableEffectScope scope = (DisposableEffectScope) value;
                    return ReportDrawnKt.e((FullyDrawnReporter)this.owner, (Function0)this.handler, scope);
                }
        }
    }
}
