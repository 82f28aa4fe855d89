/*
 * Bitmap memory cache keyed by memory-cache keys, with lookup, insertion with extras and
 * level-based trimming.
 */
package app.memory;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public interface BitmapCache {
    BitmapValue get(MemoryCache.Key key);

    void trim(int level);

    void put(MemoryCache.Key key, Bitmap bitmap, Map extras);
}
