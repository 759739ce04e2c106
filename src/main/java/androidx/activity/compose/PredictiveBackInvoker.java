/*
 * Holds a dispatcher owner and a ComposePredictiveBackHandler. On invoke it passes both, with the
 * received effect scope, to PredictiveBackHandlerKt.a for kind 0 or to PredictiveBackHandlerKt.f
 * for any other kind.
 */
package androidx.activity.compose;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigationevent.NavigationEventDispatcherOwner;

import functions.Function1;

public final class PredictiveBackInvoker implements Function1 {
     public final int kind;
     public final NavigationEventDispatcherOwner owner;
     public final ComposePredictiveBackHandler handler;

    public PredictiveBackInvoker(NavigationEventDispatcherOwner owner, ComposePredictiveBackHandler handler, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 expects a DisposableEffectScope, so a LifecycleStartStopEffectScope
                    // here fails this cast. The same holds the other way round for the other
                    // branch.
                    DisposableEffectScope scope = (DisposableEffectScope) value;
                    return PredictiveBackHandlerKt.a(this.owner, this.handler, scope);
                }
            default:
                {
                    LifecycleStartStopEffectScope scope = (LifecycleStartStopEffectScope) value;
                    return PredictiveBackHandlerKt.f(this.owner, this.handler, scope);
                }
        }
    }
}
