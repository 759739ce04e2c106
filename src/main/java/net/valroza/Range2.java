/*
 * Immutable holder for a pair of long start and end positions.
 */
package net.valroza;

public final class Range2 {
  public final long start;
  public final long end;

  public Range2(long start, long end, int flags) {
    this.start = start;
    this.end = end;
  }
}
