/*
 * Holds one shared instance, reachable through the static field c.
 */
package M;

public final class g_2 {
    public static final g_2 c = new g_2();
}
