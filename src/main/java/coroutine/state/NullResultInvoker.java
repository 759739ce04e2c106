package coroutine.state;

import N1.f_2;

/**
 * Three-argument function that ignores its inputs and always returns null. One shared instance
 * suffices because it has no state.
 */
public final class NullResultInvoker implements f_2 {
    public static final NullResultInvoker INSTANCE = new NullResultInvoker();

    @Override
    public final Object invoke(Object p1, Object obj, Object obj2) {
        return null;
    }
}
