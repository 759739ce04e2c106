/*
 * Immutable holder for a single long value fixed at construction.
 */
package coroutine.state;

public final class TimeStamp {
    public final long timestamp;

    public TimeStamp(long j) {
        this.timestamp = j;
    }
}
