package app.ui

import com.cic_prod.bad.R

import android.webkit.CookieManager
import com.google.gson.reflect.TypeToken

/**
 * Maintain an anonymous session with the Dclic API
 */
class DclicService : CachedRequests() {

    /**
     * Cookies are synced before the request is built. The stream id is a fixed prefix plus the
     * map's values list, for example "[a, b]"; map keys are not part of it.
     */
    fun loadDclicStream(p0: Map<String, String?>): CachedStream {
        // The tags go to the path dclic_url under the app's root URL (HeadersRequest takes a whole URL).
        val string = CurrentSession.baseUrl + App.getString(R.string.dclic_url)
        syncCookieConsent(string)

        // The handler runs for each emitted result and stores cookies from successful responses.
        return CachedStream(
            StreamKey("DCLIC_STREAM_ID${p0.values}"),
            HeadersRequest(string, p0).asObservable().doOnEach(
                ResponseHeaderHandler,
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION
            )
        )
    }
    // region analytics

    companion object AnalyticsConsent {

        /** Firebase collection follows analytics as a feature (see ConsentPreferences.isFeatureEnabled). */
        val isFirebaseEnabled: Boolean
            get() = ConsentPreferences.isFeatureEnabled()

        /**
         * Stores that consent to analytics has been given.
         */
        fun setAnalyticsConsent() {
            // Read by hasAnalyticsConsent; this is a separate key from the one markConsentGiven
            // sets.
            PreferenceCache.getInstance().setValue("HAS_ANALYTICS_CONSENT_PREF_KEY", true)
        }

        /**
         * Marks analytics as enabled in the settings.
         */
        fun markConsentGiven() {
            // Read by hasStoredConsent.
            PreferenceCache.getInstance().setValue(SettingsHelper.PrefKeys.analyticsEnabled, true)
        }

        /**
         * Enables analytics as a feature.
         * @param value true if analytics as feature should be on
         */
        fun setAnalyticsFeature(value: Boolean) {
            PreferenceCache.getInstance().setValue("DCLIC_ANALYTICS_FEATURE", value)
        }

        /**
         * Tells whether the analytics consent has been previously given
         * @return false only if consent was refused; without a stored answer,
         * whether the onboarding has been seen
         */
        fun hasAnalyticsConsent(): Boolean {
            val token = TypeToken.get(Boolean::class.java)
            val onBoardingSeen = ConsentPreferences().hasSeenOnBoarding()
            // A stored answer wins. Without one, the onboarding flag decides, so consent counts as
            // refused only if false was stored or onboarding wasn't seen.
            return (PreferenceCache.getInstance().getValue("HAS_ANALYTICS_CONSENT_PREF_KEY", token) ?: onBoardingSeen) != false
        }

        /**
         * True only when true was stored under the settings key; no stored value gives false.
         */
        fun hasStoredConsent(): Boolean {
            val key = SettingsHelper.PrefKeys.analyticsEnabled
            val token = TypeToken.get(Boolean::class.java)
            return (PreferenceCache.getInstance().getValue(key, token) ?: false) != false
        }

        /**
         * Whether analytics are enabled
         * @return true if analytics can be activated
         */
        fun isAnalyticsEnabled(): Boolean {
            // analytics as a feature
            var feature = FeatureUtils.containsFeature("DCLIC_ANALYTICS")
            // if not enabled as a feature, use the stored configuration
            if (!feature) {
                // The stored flag is consulted only when the feature list lacks the feature.
                feature = (PreferenceCache.getInstance().getValue("DCLIC_ANALYTICS_FEATURE", TypeToken.get(Boolean::class.javaObjectType)) ?: false) == true
            }
            // analytics as a setting.
            var settings = false
            if (feature) {
                // Analytics need all three: the feature, this setting and consent. The setting is
                // read only when the feature is on.
                settings = (PreferenceCache.getInstance().getValue(SettingsHelper.PrefKeys.dclicEnabled, TypeToken.get(Boolean::class.javaPrimitiveType)) ?: false) != false
            }
            // analytics consent
            return (settings && hasAnalyticsConsent())
        }

        /**
         * Anonymous session cookies are synced with the WebView cookie manager.
         * If no dclic cookie is set, the stored one is used.
         */
        fun syncCookieConsent(p0: String) {
            val cookieManager = CookieManager.getInstance()
            val cookies = cookieManager.getCookie(p0)
            // if cookie consent is unknown, we set it with the stored one
            if (cookies == null) {
                val storedCookie = getStoredCookie()
                // The stored cookie is dropped only when it is present and applying it fails.
                if (storedCookie != null && !CookieUtils.setCookies(storedCookie, p0)) {
                    // if the stored cookie is not accepted anymore, remove it
                    PreferenceCache.getInstance().removeValue("DCLIC_COOKIE_PREF_KEY")
                }
            }
        }

        fun getStoredCookie(): String? {
            return PreferenceCache.getInstance().getValue("DCLIC_COOKIE_PREF_KEY", TypeToken.get(String::class.java))
        }

        /**
         * Store the cookies from a response to the preferences
         * @param headers response headers
         */
        fun storeCookiesFromResponse(headers: EventType?) {
            headers ?: return
            // With no Set-Cookie header, the previously stored cookie is kept.
            val cookies = headers.get("Set-Cookie") ?: return
            // This persisted copy is what syncCookieConsent applies later when the cookie store
            // has none for the URL.
            PreferenceCache.getInstance().setValue("DCLIC_COOKIE_PREF_KEY", cookies)
            CookieUtils.setCookies(cookies, "https://mobile.bank.example/")
        }
    }
    // endregion
}
