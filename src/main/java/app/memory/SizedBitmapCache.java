/*
 * Size-aware bitmap cache: like the plain one, but each insertion carries its size.
 */
package app.memory;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public interface SizedBitmapCache {
    BitmapValue get(MemoryCache.Key key);

    void trim(int level);

    void put(MemoryCache.Key key, Bitmap bitmap, Map extras, int size);
}
