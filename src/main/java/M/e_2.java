/*
 * Implementation of h whose a ignores its continuation and returns g_2.c directly. Equality checks
 * the type and then g_2.c, and hashCode is taken from g_2.c, so it is identical across instances.
 */
package M;

import kotlin.coroutines.Continuation;

public final class e_2 implements h {
    @Override
    public final Object a(Continuation input) {
        return g_2.c;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof e_2) {
            g_2 size = g_2.c;
            if (size.equals(size)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return g_2.c.hashCode();
    }
}
