package app.ui

import io.reactivex.Observable

/** The Paylib (mobile payment) enrolment state, kept in the request cache under HAS_PAYLIB_ID. */
class PaylibRepository : CachedRequests() {

    /** Caches request's successes under key (in the given cache, else this repository's). */
    fun cacheRequest(key: StreamKey, request: Observable<out StreamResult>, cache: KeyedCache?): Observable<StreamResult> =
        withCache(key, request, cache ?: this.cache)

    /** The enrolment state as known now: the cached one, or not enrolled. */
    fun paylibEnrolmentStream(): Observable<StreamResult> =
        Observable.fromCallable { SuccessResponse(getCacheEntry(KEY) as? PaylibState ?: PaylibState(false)) }

    /** Records that the user finished Paylib enrolment (a success redirect without error). */
    fun markPaylibEnrolled() {
        cache.cache.lruCache.put(KEY, PaylibState(true))
    }

    companion object {
        private val KEY = StreamKey("HAS_PAYLIB_ID")
    }
}
