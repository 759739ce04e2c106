/*
 * Offers a single shared instance k whose only behaviour is printing a fixed label.
 */
package M;

public final class b {
    public static final b k = new b();

    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }
}
