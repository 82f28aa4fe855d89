/*
 * Immutable pairing of a plain bitmap cache with a size-aware one, both fixed at construction.
 */
package app.memory;

public final class CachePair {
    public final BitmapCache cache;
    public final SizedBitmapCache sizedCache;

    public CachePair(BitmapCache cache, SizedBitmapCache sizedCache) {
        this.cache = cache;
        this.sizedCache = sizedCache;
    }
}
