/*
 * Presents an array of ByteString segments as a read-only, random-access list, with an int
 * directory stored alongside it. BufferedSource.select takes this type as its options.
 */
package io.buffer;

import kotlin.collections.AbstractList;
import okio.ByteString;

import java.util.RandomAccess;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SegmentList extends AbstractList implements RandomAccess {
  public final ByteString[] segments;
  public final int[] directory;

  public SegmentList(ByteString[] segments, int[] directory) {
    this.segments = segments;
    this.directory = directory;
  }

  @Override
  public final int getSize() {
    // The size counts segments only; the directory array plays no part in it.
    return segments.length;
  }

  @Override
  public final Object get(int index) {
    return segments[index];
  }

  @Override
  public final int indexOf(Object o) {
    // Arguments that are not ByteStrings are answered without a scan. Searches for them give -1,
    // and contains gives false.
    if (!(o instanceof ByteString)) return -1;
    return super.indexOf((ByteString) o);
  }

  @Override
  public final boolean contains(Object o) {
    if (!(o instanceof ByteString)) return false;
    return super.contains((ByteString) o);
  }

  @Override
  public final int lastIndexOf(Object o) {
    if (!(o instanceof ByteString)) return -1;
    return super.lastIndexOf((ByteString) o);
  }
}
