/*
 * Loads the push token through PushTokenEmitter, caching results in PushTokenCacheStore under one
 * fixed key. cachedPushToken reads that key back, giving null when the entry is absent or not a
 * String.
 */
package app.ui

import com.cic_prod.bad.R
import io.reactivex.Observable

class PushTokenProvider : CachedRequests() {

    public override val cache: KeyedCache
        get() = PushTokenCacheStore

    fun loadPushToken(): Observable<StreamResult> = withCache(StreamKey("PUSH_TOKEN_CACHE_ID"), Observable.create(PushTokenEmitter), cache)

    val cachedPushToken: String?
        get() = getCacheEntry(StreamKey("PUSH_TOKEN_CACHE_ID"), cache) as? String

    companion object {

        fun showMessage(text: String) {
            AnalyticsTracker3.trackEventWithDefaults(AppContext.getInstance().getString(R.string.analytics_push), text, "", null, null, null, 56)
        }

    }
}
