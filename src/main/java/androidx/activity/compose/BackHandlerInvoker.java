/*
 * Holds a back handler and its enabled flag. On invoke it casts the argument to
 * LifecycleStartStopEffectScope and passes all three to one static call picked by kind. Kind 0
 * expects a ComposeBackHandler for BackHandlerKt.e, and any other kind expects a
 * ComposePredictiveBackHandler for PredictiveBackHandlerKt.c. A mismatched handler fails with
 * ClassCastException only when invoke runs.
 */
package androidx.activity.compose;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigationevent.NavigationEventHandler;

import functions.Function1;

public final class BackHandlerInvoker implements Function1 {
     public final int kind;
     public final NavigationEventHandler handler;
     public final boolean enabled;

    public BackHandlerInvoker(NavigationEventHandler handler, boolean enabled, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        LifecycleStartStopEffectScope scope = (LifecycleStartStopEffectScope) value;
        switch (kind) {
            case 0:
                return BackHandlerKt.e((ComposeBackHandler)this.handler, this.enabled, scope);
            default:
                return PredictiveBackHandlerKt.c((ComposePredictiveBackHandler)this.handler, this.enabled, scope);
        }
    }
}
