/*
 * Single shared cache store with capacity 500 that also accepts plain string keys.
 */
package app.ui

internal object SecondaryCache : CacheStore {
    override val cache = LruCacheHolder<CacheKey, Any>(500)

    operator fun get(key: String): Any? = findValue(key)

    /**
     * The string is wrapped in a StreamKey before it is stored.
     */
    operator fun set(key: String, value: Any) {
        cache.lruCache.put(StreamKey(key), value)
    }
}
