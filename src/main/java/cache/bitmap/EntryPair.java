/*
 * Holds an image cache and an entry-removal listener together as one immutable pair.
 */
package cache.bitmap;

public final class EntryPair {
  public final ImageCache key;
  public final EntryRemovalListener value;

  public EntryPair(ImageCache imageCache, EntryRemovalListener cacheLocalDiskListener) {
    this.key = imageCache;
    this.value = cacheLocalDiskListener;
  }
}
