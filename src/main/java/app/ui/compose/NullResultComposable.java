/*
 * Stateless singleton that needs a Number as its first argument, ignores the second, and returns
 * null.
 */
package app.ui.compose;

import kotlin.jvm.functions.Function2;

public final class NullResultComposable implements Function2 {
        public static final NullResultComposable INSTANCE = new NullResultComposable();

        // 始终返回 null
        @Override
        public Object invoke(Object first, Object second) {
            ((Number) first).intValue();
            return null;
        }
    }
