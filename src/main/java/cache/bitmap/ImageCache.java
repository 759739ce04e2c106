/*
 * Keyed bitmap cache contract: load, store with metadata, and trim by level.
 */
package cache.bitmap;

import android.graphics.Bitmap;

import java.util.Map;

public interface ImageCache {
  CacheValue load(CacheKey key);

  void store(CacheKey key, Bitmap bitmap, Map metadata);

  void trim(int level);
}
