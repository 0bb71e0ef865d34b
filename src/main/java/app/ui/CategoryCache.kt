package app.ui

import androidx.collection.LruCache

/**
 * The PFM request cache (SecondaryCache, PfmRepository's getCache()) as an operation update sees
 * it: memoryCache.cache is its LRU map, whose keys the update filters and evicts.
 */
object CategoryCache {
    val memoryCache: Memory get() = Memory

    object Memory {
        val cache: LruCache<CacheKey, Any> get() = SecondaryCache.cache.lruCache
    }
}
