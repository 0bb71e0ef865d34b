package app.ui

import io.reactivex.Observable

/**
 * Utility class that applies a preference change on the different push preference categories.
 * @param preferenceItem the preference item to apply the change to.
 * @param acceptPush true if push is accepted, false in case push is declined for this category.
 */
class PreferenceUpdateMapper(private val pushStreams: PushStreams,
                                     private val preferenceItem: FunctionItem,
                                     private val acceptPush: Boolean):
        Mapper<StreamResult, Observable<StreamResult>> {

    /**
     * Non-success results pass through, and no request is made.
     */
    override fun map(response: StreamResult): Observable<StreamResult> {
        return when(response) {
            is SuccessResponse -> {
                // Update the preference with the account server.
                pushStreams.invalidateCacheEntries("PUSH_PREFERENCES_ID")
                // The payload is expected to be the (token, preferences) pair built by
                // PushPreferencesMerger.
                val preferenceCategory = response.response as Pair<String, PushPreferencesResponse>
                // The items are changed in place and all are kept. Only items whose functionCode
                // matches are set. Null preferences give null for both lists.
                val changePreference = preferenceCategory.second.preferences?.
                                       flatMap { it.preferenceItems }?.
                                       map { preference ->
                                           if (preference.functionCode == preferenceItem.functionCode) {
                                               // Adjust state of preference.
                                               preference.isEnabled = acceptPush

                                               // In either case, the user has seen the tutorial.
                                               preference.hasSeenTuto = true
                                           }
                                           // partition returns the enabled items first and the
                                           // disabled ones second. Example: A is enabled, B is
                                           // disabled, and B is accepted, giving ([A, B], []).
                                           preference
                                       }?.
                                       partition { it.isEnabled } // Split into enabled and disabled preferences.

                // A null category gives "PUSH_PREFERENCES_ID null", the same key that
                // preferencesStream() uses when no category is passed.
                val preferenceId = PushStreams.preferenceStreamId(null)
                // Once the request succeeds, PreferenceResultSaver stores the token and emits the
                // changed preferences under that key.
                return ModeCategoryRequest.Factory.
                        forCategories(preferenceCategory.first,
                                      changePreference?.first,
                                      changePreference?.second).
                        toObservable.
                        subscribeOn(ConfigHolder.secondaryConfig).
                        map(PreferenceResultSaver(preferenceCategory)).
                        let { pushStreams.withCache(preferenceId, it) }
            }
            else -> {
                // pass through
                return Observable.just(response)
            }
        }
    }
}
