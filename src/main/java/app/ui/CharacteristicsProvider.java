/*
 * Builds the cached characteristics stream for one account from a request on that account's webid.
 */
package app.ui;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;

public final class CharacteristicsProvider extends CachedRequests {
    @Override
    public final KeyedCache getCache() {
        return SecondaryCache.INSTANCE;
    }

    public final CachedStream getCharacteristicsStream(Account account) {
        Intrinsics.checkNotNullParameter(account, "");
        Observable<StreamResult> asObservable = new WebIdRequest("CAREP.html", account.webid).asObservable();
        Intrinsics.checkNotNullExpressionValue(asObservable, "");
        // The stream id is fixed, but the cache key appends the webid, so webid "123" gives
        // "CHARACTERISTIC_CACHE_ID123" and each account is cached separately.
        return new CachedStream(new StreamKey("CHARACTERISTIC_STREAM_ID"), withCache(new StreamKey("CHARACTERISTIC_CACHE_ID" + account.webid), asObservable, getCache()), true);
    }
}
