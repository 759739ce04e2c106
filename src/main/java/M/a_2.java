/*
 * Immutable wrapper around one positive int. Construction rejects zero or negative values, and
 * equality, hash code and text all come straight from that single int.
 */
package M;

public final class a_2 {
    public final int k;

    public a_2(int k) {
        this.k = k;
        // Zero or negative k throws.
        if (k <= 0) {
            throw new IllegalArgumentException("px must be > 0.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof a_2) || k != ((a_2) obj).k) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal instances share k, so returning k keeps hashCode consistent with equals.
        return k;
    }

    @Override
    public final String toString() {
        return String.valueOf(k);
    }
}
