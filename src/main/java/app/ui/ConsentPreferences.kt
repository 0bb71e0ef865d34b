package app.ui

import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit

/**
 * The user's consent answers kept in the preferences: the analytics/cookies answer of the welcome
 * screen (with the date it was given and how long it lasts), and which onboarding screens were seen.
 */
class ConsentPreferences {

    /** True once the onboarding consent screen has been answered. */
    fun hasSeenOnBoarding(): Boolean = PreferenceCache.getBoolean(HAS_SEEN_ON_BOARDING, false)

    fun markAnalyticsConsentSeen() {
        PreferenceCache.setValue(HAS_SEEN_ON_BOARDING, true)
    }

    /** How many days a given answer stays valid, as the server menu sends it. */
    fun setConsentDuration(days: Int) {
        PreferenceCache.setValue(CONSENT_DURATION_DAYS, days)
    }

    companion object {
        private const val HAS_SEEN_ON_BOARDING = "HAS_SEEN_ON_BOARDING"
        private const val CONSENT_ANSWER = "CONSENT_ANSWER_PREF_KEY"
        private const val CONSENT_DATE = "CONSENT_DATE_PREF_KEY"
        private const val CONSENT_DURATION_DAYS = "CONSENT_DURATION_PREF_KEY"
        private const val COOKIES_CONSENT_SEEN = "COOKIES_CONSENT_SEEN_PREF_KEY"

        /** Analytics as a feature: in the user's features, or enabled by the stored flag. */
        @JvmStatic
        fun isFeatureEnabled(): Boolean = FeatureUtils.containsFeature("DCLIC_ANALYTICS") ||
                PreferenceCache.getBoolean("DCLIC_ANALYTICS_FEATURE", false)

        /** An answer was stored and, when a duration is set, is not older than that duration. */
        @JvmStatic
        fun hasStoredConsent(): Boolean {
            if (PreferenceCache.getValue(CONSENT_ANSWER, TypeToken.get(Boolean::class.javaObjectType)) == null) return false
            val days = PreferenceCache.getValue(CONSENT_DURATION_DAYS, TypeToken.get(Int::class.javaObjectType)) ?: return true
            val given = PreferenceCache.getValue(CONSENT_DATE, TypeToken.get(Long::class.javaObjectType)) ?: return false
            return System.currentTimeMillis() - given < TimeUnit.DAYS.toMillis(days.toLong())
        }

        /** Stores the answer and its date; the analytics and tracking-cookie settings follow it. */
        @JvmStatic
        fun saveConsent(accepted: Boolean) {
            PreferenceCache.setValue(CONSENT_ANSWER, accepted)
            PreferenceCache.setValue(CONSENT_DATE, System.currentTimeMillis())
            PreferenceCache.setValue("HAS_ANALYTICS_CONSENT_PREF_KEY", accepted)
            PreferenceCache.setValue(SettingsHelper.PrefKeys.analyticsEnabled, accepted)
            PreferenceCache.setValue(SettingsHelper.PrefKeys.dclicEnabled, accepted)
        }

        @JvmStatic
        fun hasSeenCookiesConsent(): Boolean = PreferenceCache.getBoolean(COOKIES_CONSENT_SEEN, false)

        @JvmStatic
        fun markCookiesConsentSeen() {
            PreferenceCache.setValue(COOKIES_CONSENT_SEEN, true)
        }
    }
}
