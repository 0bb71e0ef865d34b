/*
 * Single shared cache store with capacity 500, keyed by CacheKey.
 */
package app.ui

internal object PrimaryCache : CacheStore {
    override val cache = LruCacheHolder<CacheKey, Any>(500)
}
