package app.ui

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.security.SecureRandom
import java.util.Calendar
import java.util.Date

/**
 * Base class for repositories that decorate request streams with an in-memory
 * cache and, optionally, with a persistent cache bound to the current user.
 */
abstract class CachedRequests {

    /**
     * Override this in subclasses to use a different cache type.
     * @return cache for this request
     */
    open val cache: KeyedCache
        get() = PrimaryCache

    /**
     * Disk cache privacy protocol:
     * A date is stored next to each persisted value. When the disk cache is read,
     * the value is only served while that date still lies in the future.
     */
    private fun readCacheDate(qe: StreamKey): SmartDate? {
        // The expiry date is stored under its own key, a fixed prefix plus the stream id, apart
        // from the value stored under the id itself; null if this stream was never persisted.
        return PersistentUserCache.getForCurrentUser("PERSISTENT_CACHE_DATE_KEY${qe.id}", TypeToken.get(SmartDate::class.java), null)
    }

    /**
     * Returns the response if there is an entry keyed to the id in the cache
     * or null
     */
    fun getCacheEntry(qe: StreamKey, cache: KeyedCache = this.cache): Any? {
        return if (cache.cache.lruCache.get(qe) != null) cache.cache.lruCache.get(qe) else null
    }

    /**
     * Decorates the given observable so that it caches the result when it's
     * issued. A value already in the cache is emitted first, followed by the
     * given observable.
     * @param cache cache for value associated with key
     */
    open fun withCache(
        qe: StreamKey,
        ui: Observable<out StreamResult>,
        cache: KeyedCache = this.cache
    ): Observable<StreamResult> {
        // The cached value is emitted first and the stream completes, so concatWith subscribes to
        // the source only afterwards; a subscriber can get two successes, first the cached one and
        // then the fresh one.
        return Observable.create(ObservableOnSubscribe<StreamResult> { uj ->
            if (cache.cache.lruCache.get(qe) != null) {
                uj.onNext(SuccessResponse(cache.cache.lruCache.get(qe)))
            }
            uj.onComplete()
        }).concatWith(ui.doOnEach(Consumer<StreamResult> { r ->
            if (r is SuccessResponse) {
                // Only a non-null success replaces the cached value; failures and other results
                // leave the earlier value in place.
                if (r.response != null) {
                    r.response?.let {
                        cache.cache.lruCache.put(qe, it)
                    }
                }
            }
        }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION))
    }

    /**
     * Emits the persisted value if it has not expired, then the in-memory value, then the fresh
     * source. Each fresh success is written to both caches and sets a new expiry date.
     */
    fun withPersistentUserCache(
        qe: StreamKey,
        ui: Observable<out StreamResult>,
        responseClass: Class<*>,
        cache: KeyedCache = this.cache
    ): Observable<StreamResult> {
        return Observable.create(ObservableOnSubscribe<StreamResult> { uj ->
            val cacheDate = readCacheDate(qe)
            // The persisted value is only served while its expiry date lies in the future
            if (cacheDate != null) {
                val date = cacheDate.date
                // A missing or past date skips the disk value entirely; responseClass is the type
                // it is read back as.
                if (date != null && date.after(Date())) {
                    PersistentUserCache.getForCurrentUser(qe.id!!, TypeToken.get(responseClass) as TypeToken<java.io.Serializable?>, null)?.let {
                        uj.onNext(SuccessResponse(it))
                    }
                }
            }
            // Always completes, so the in-memory and network stage runs even when nothing was
            // served from disk.
            uj.onComplete()
        }).concatWith(withCache(qe, ui, cache).doOnEach(Consumer<StreamResult> { r ->
            if (r is SuccessResponse) {
                if (r.response != null) {
                    PersistentUserCache.putForCurrentUser(qe.id!!, r.response!!)
                    schedulePersistentExpiry(qe, 30, Calendar.DAY_OF_YEAR)
                }
            }
        }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION))
    }

    /**
     * Returns all cached entries whose id matches the given string
     * @param s the string the ids are matched against
     * @return the values of the matching entries
     */
    fun getCachedEntries(s: String, cache: KeyedCache = this.cache): List<Any> {
        val map = findEntries(s, cache)
        return map.map { (_, value) -> value }
    }

    /**
     * Removes the cached entry matching the id
     */
    fun invalidateCacheEntry(qe: StreamKey, cache: KeyedCache = this.cache) {
        cache.cache.lruCache.remove(qe)
    }

    /**
     * Removes specific entries from the cache. Entries are found by
     * matching their ids against the given string
     * @param s the string the ids are matched against
     */
    fun invalidateCacheEntries(s: String, cache: KeyedCache = this.cache) {
        // findEntries returns a new map, so removing entries during this loop doesn't change the
        // map being iterated.
        for ((key) in findEntries(s, cache)) {
            invalidateCacheEntry(key, cache)
        }
    }

    private fun findEntries(s: String, b: KeyedCache): Map<StreamKey, Any> {
        val map = b.cache.lruCache.snapshot()
        val it = LinkedHashMap<StreamKey, Any>()
        for ((key, value) in map) {
            if (key.id!!.startsWith(s)) {
                it[key] = value
            }
        }
        return it
    }

    /**
     * The date is read before it is overwritten. On the first write the expiry is pulled back by 0
     * to cacheLength-1 units, so with 30 days the first expiry falls 1 to 30 days out; for example
     * nextDouble 0.5 gives -15 + 30 = 15 days. Once any date exists, even an expired one, the full
     * length applies.
     */
    private fun schedulePersistentExpiry(qe: StreamKey, cacheLength: Int, cacheUnit: Int) {
        val instance = Calendar.getInstance()
        if (readCacheDate(qe) == null) {
            // the first expiry is moved back by a random part of the cache length
            instance.add(cacheUnit, -(SecureRandom().nextDouble() * cacheLength).toInt())
        }
        instance.add(cacheUnit, cacheLength)
        PersistentUserCache.putForCurrentUser("PERSISTENT_CACHE_DATE_KEY${qe.id}", SmartDate(instance.time))
    }
}
