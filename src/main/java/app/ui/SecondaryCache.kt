package app.ui

internal object SecondaryCache : CacheStore {
    /**
     * Holds up to 500 entries, separate from `PrimaryCache`.
     */
    override val cache = LruCacheHolder<CacheKey, Any>(500)
}
