/*
 * No-argument variant that carries a handler, an enabled flag and a callback typed only as
 * Function, so one class serves both pairings chosen by kind. Kind 0 needs a ComposeBackHandler
 * and a Function0 for BackHandlerKt.d. Any other kind needs a ComposePredictiveBackHandler and a
 * Function2 for PredictiveBackHandlerKt.e, and only the casts in invoke check this.
 */
package androidx.activity.compose;

import androidx.navigationevent.NavigationEventHandler;

import functions.Function0;
import functions.Function2;

import lang.Function;

public final class BackHandlerLambda implements Function0 {
     public final int kind;
     public final NavigationEventHandler handler;
     public final boolean enabled;
     public final Function onBack;

    public BackHandlerLambda(NavigationEventHandler handler, boolean enabled, Function onBack, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.enabled = enabled;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BackHandlerKt.d((ComposeBackHandler)this.handler, this.enabled, (Function0)this.onBack);
            default:
                return PredictiveBackHandlerKt.e((ComposePredictiveBackHandler)this.handler, this.enabled, (Function2)this.onBack);
        }
    }
}
