/*
 * Singleton KeyedCache whose LruCacheHolder is built with 500, against 10 in SmallKeyedCache.
 */
package app.ui

object LargeKeyedCache : KeyedCache {
    override val cache = LruCacheHolder<StreamKey, Any>(500)
}
