package M;

public final class b extends P1.a_2 {
    /**
     * Shared instance built with 6, the same value a_2 passes upward.
     */
    public static final b k = new b(6);

    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }

    public b(int i) {
        super(i);
    }
}
