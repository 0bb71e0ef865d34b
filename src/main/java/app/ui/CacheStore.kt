package app.ui

/** The request caches (PrimaryCache, SecondaryCache) are KeyedCache instances: ValidatorRegistry and CachedRequests use them as such. */
typealias CacheStore = KeyedCache
