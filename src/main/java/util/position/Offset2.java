/*
 * Immutable wrapper around a single int offset value.
 */
package util.position;

public final class Offset2 {
  public final int value;

  public Offset2(int value) {
    this.value = value;
  }
}
