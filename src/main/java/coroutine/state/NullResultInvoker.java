/*
 * Stateless three-argument function that ignores its arguments and always returns null; the shared
 * INSTANCE avoids creating new objects.
 */
package coroutine.state;

import kotlin.jvm.functions.Function3;

public final class NullResultInvoker implements Function3 {
    public static final NullResultInvoker INSTANCE = new NullResultInvoker();

    @Override
    public final Object invoke(Object p1, Object obj, Object obj2) {
        return null;
    }
}
