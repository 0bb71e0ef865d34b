package app.ui

import io.reactivex.Observable

/**
 * Class that updates the push preference once the push token has been loaded.
 * @param pushStreams the streams whose preference cache is cleared.
 * @param functionCode the property to change.
 * @param acceptPush true in case push should be accepted for the function.
 */
class PushPreferenceUpdater(
        private val pushStreams: PushStreams,
        private val functionCode: String,
        private val acceptPush: Boolean) :
        Mapper<StreamResult, Observable<StreamResult>> {
    override fun map(response: StreamResult): Observable<StreamResult> {
        when {
            // An empty functionCode skips the update, and even a successful token result passes
            // through unchanged.
            response is SuccessResponse && functionCode.isNotEmpty() -> {
                val token = response.response as String

                // Apply the change for the preference.
                pushStreams.invalidateCacheEntries("PUSH_PREFERENCES_ID")
                return ModeCategoryRequest.Factory.
                        forCategory(token, functionCode, acceptPush).
                        toObservable.
                        subscribeOn(ConfigHolder.secondaryConfig).
                        doOnNext(PushTokenPersister(token))
            }
            else -> {
                return Observable.just(response)
            }
        }
    }
}
