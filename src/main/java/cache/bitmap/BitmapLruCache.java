/*
 * An LRU cache of bitmap entries weighed by each entry's stored size, passing every removed
 * entry's parts to a listener reached through the owner.
 */
package cache.bitmap;

import androidx.collection.LruCache;

import com.amap.api.col._3sl.b0_2;

public final class BitmapLruCache extends LruCache<CacheKey, CacheEntry> {
  public final b0_2 owner;

  public BitmapLruCache(int maxSize, b0_2 owner) {
    super(maxSize);
    this.owner = owner;
  }

  @Override
  public final void entryRemoved(boolean evicted, CacheKey key, CacheEntry oldValue, CacheEntry newValue) {
    ((EntryRemovalListener) owner.a).onEntryRemoved(key, oldValue.bitmap, oldValue.metadata, oldValue.size);
  }

  @Override
  public final int sizeOf(CacheKey key, CacheEntry value) {
    // The weight is the entry's own size, so maxSize is in those units, not in entries.
    return value.size;
  }
}
