/*
 * Routes one argument to one of two static calls by kind. Kind 0 casts it to Function0 for
 * ReportDrawnComposition.a, and any other kind casts it to CompositionLocalAccessorScope for
 * LocalActivityKt.a.
 */
package androidx.activity.compose;

import androidx.compose.runtime.CompositionLocalAccessorScope;

import functions.Function0;
import functions.Function1;

public final class LocalProviderInvoker implements Function1 {
    public final int kind;

    public LocalProviderInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return ReportDrawnComposition.a((Function0) value);
            default:
                return LocalActivityKt.a((CompositionLocalAccessorScope) value);
        }
    }
}
