/*
 * LRU cache whose capacity is counted in each entry's stored size rather than in entries, and
 * which forwards every entry it drops to the size-aware cache of its owner.
 */
package app.memory;

import coil.memory.MemoryCache;

import lru.SizedLruCache;

import app.core3.CacheHolder;

public final class EvictingLruCache extends SizedLruCache {
    public final CacheHolder owner;

    public EvictingLruCache(int maxSize, CacheHolder owner) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // Removed entries are handed over to the sized cache.
        MemoryCache.Key cacheKey = (MemoryCache.Key)key;
        // The evicted flag and the new value are ignored, so every removal reported here is
        // forwarded. The owner's cache must be a SizedBitmapCache, or the cast throws.
        CacheEntry cacheEntry = (CacheEntry)oldValue;
        ((SizedBitmapCache)this.owner.cache).put(cacheKey, cacheEntry.bitmap, cacheEntry.extras, cacheEntry.size);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        // For example, entries of sizes 400 and 600 together use 1000 of maxSize.
        return ((CacheEntry)value).size;
    }
}
