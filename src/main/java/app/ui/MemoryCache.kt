/*
 * A singleton KeyedCache whose getter always returns the same holder, so every caller shares one
 * set of entries.
 */
package app.ui

/**
 * An in-memory cache
 */
object MemoryCache : KeyedCache {
    private val cacheHolder = LruCacheHolder<StreamKey, Any>(1)

    override val cache: LruCacheHolder<StreamKey, Any> get() {
        return cacheHolder
    }
}
