package app.ui

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * General push notification streams.
 */
class PushStreams : CachedRequests() {

    /**
     * Loads the push notification preference data stream.
     *
     * @param category the category to load the preferences for.
     */
    fun preferencesStream(category: String? = null): CachedStream {
        // The id and the cache key come from the same category, so both name the same cache entry.
        val id = preferenceStreamId(category)
        // Preferences are requested only after the push token loads. PushTokenSaver passes
        // non-success token results straight through.
        val pushTokenStream = PushTokenProvider().loadPushToken().flatMap(PushTokenSaver(category))
        return CachedStream(id, withCache(preferenceStreamId(category), pushTokenStream, this.cache))
    }

    /**
     * Updates the push preference of the given function with the account service.
     *
     * @param preference the preference to update.
     */
    fun pushRegistrationStream(preference: EnrollmentConfig, isRegistration: Boolean): CachedStream {
        val id = StreamKey("PUSH_REGISTRATION_ID")
        // The registration request is not wrapped in withCache.
        val callable = pushRegistrationRequest(preference.functionCode, isRegistration)
        return CachedStream(id, callable)
    }

    private fun pushRegistrationRequest(functionCode: String,
                            acceptPush: Boolean): Observable<StreamResult> {
        // PushPreferenceUpdater clears the preference cache before sending the change.
        val callable = PushTokenProvider().loadPushToken().flatMap(PushPreferenceUpdater(this, functionCode, acceptPush))
        return callable
    }

    /**
     * Registers this device's [platform] with the push service ([enroll] true) at login; on
     * success the authenticated user is marked enrolled (AuthenticatedUserCacheClearer).
     */
    fun enrollPlatform(platform: String, enroll: Boolean): Observable<LinkResponse> =
        pushRegistrationRequest(platform, enroll).doOnNext(AuthenticatedUserCacheClearer)

    /** Sends [request] and caches its success under [streamId], in [cache] or this repository's. */
    fun sendRequest(streamId: CacheKey, request: Observable<out LinkResponse>,
                    @Suppress("UNUSED_PARAMETER") responseType: Class<*>, cache: KeyedCache?): Observable<LinkResponse> =
        withCache(streamId, request, cache ?: this.cache)

    companion object {

        private const val NOMO_ENROLLED = "NOMO_ENROLLED"

        /** The platform (NoMo) enrolment of a unique id: the same flag as [isNomoEnrolled]. */
        fun isPlatformEnrolled(userId: String?): Boolean = isNomoEnrolled(userId)

        /**
         * Returns whether the user is enrolled for NoMo push messages.
         * Without a user id, always returns true.
         */
        fun isNomoEnrolled(userId: String?): Boolean {
            // With no user id, enrollment is reported as true without reading the store.
            if (userId == null) {
                return true
            }
            // A missing stored value counts as not enrolled.
            return MemoryPrefStore.getInstance().getValue(NOMO_ENROLLED,
                                                          userId,
                                                          TypeToken.get(Boolean::class.javaObjectType)) ?: false
        }

        /**
         * Stores that the user is enrolled for NoMo push messages.
         */
        fun setNomoEnrolled(userId: String?) {
            // With a null user id, nothing is stored.
            if (userId != null) {
                PrefStore.putValue(NOMO_ENROLLED, true, userId)
            }
        }

        /**
         * Updates the push token with the push service in case it changed, and saves it locally.
         */
        fun handlePushToken(pushTokenFromGoogle: String): Observable<out StreamResult> {
            // With no session or no uniqueId, the result is FailedResult and no token is compared.
            val userId =  CurrentSession.getSession()?.uniqueId
            if (userId != null) {
                val currentToken = PushMessages.getPushToken(userId)
                // An update is sent only when a stored token exists and differs. With no stored
                // token, this path reports success but saves nothing.
                if (currentToken != pushTokenFromGoogle && currentToken != null) {
                    // A current token is stored locally - and it's not the same as the new one.
                    // Update the token with the push service.
                    val updateTokenObservable = UpdatePushIdRequest(currentToken,
                                                                    pushTokenFromGoogle).toObservable
                    // The new token is saved only after a SuccessResponse. On failure the old
                    // token stays stored, so the next call sends the update again.
                    return updateTokenObservable.doOnNext(object : Consumer<StreamResult> {
                        override fun accept(response: StreamResult?) {
                            if (response is SuccessResponse) {
                                // Store the new push token locally along the user id.
                                PushMessages.savePushToken(pushTokenFromGoogle, userId)
                            }
                        }
                    })
                } else {
                    // Current token missing or equal - proceed
                    return Observable.just(SuccessResponse())
                }
            } else {
                // No user account present.
                return Observable.just(FailedResult())
            }
        }

        /**
         * Retrieves the identifier for the push preference stream for a given category.
         *
         * @param category the category to load the data for.
         */
        internal fun preferenceStreamId(category: String?): StreamKey {
            // Kotlin writes a null category as "null". Null gives "PUSH_PREFERENCES_ID null", and
            // "news" gives "PUSH_PREFERENCES_ID news".
            return StreamKey("PUSH_PREFERENCES_ID " + category)
        }

    }
}
