/*
 * Singleton KeyedCache whose LruCacheHolder is built with 10, against 500 in LargeKeyedCache.
 */
package app.ui

object SmallKeyedCache : KeyedCache {
    override val cache = LruCacheHolder<StreamKey, Any>(10)
}
