/*
 * START_NANOS holds System.nanoTime() taken at class initialization, and is meaningful only as a
 * difference from later readings.
 */
package app.util;

public abstract class Clock {
    public static final long START_NANOS = System.nanoTime();
    public static final int DEFAULT_FLAG = 0;
}
