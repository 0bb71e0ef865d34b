/*
 * Finds a cached value by its StreamKey id with a linear scan of an LRU snapshot, returning the
 * first match or null.
 */
package app.ui

interface KeyedCache {
    val cache : LruCacheHolder<StreamKey, Any>

    fun findValue(key : String) : Any? {
        val snapshot = cache.lruCache.snapshot()
        val entry: MutableMap.MutableEntry<StreamKey, Any>? = snapshot.entries.find {
            it.key.id == key
        }
        return entry?.value
    }
}
