/*
 * Stores per-user values in the shared memory cache, keyed by the current session user's id as a
 * suffix. It also keeps the app-wide preferred language under "PREFERRED_LANGUAGE". Per-user reads
 * and writes need a session with an id, otherwise they return null or false.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import com.cic_prod.bad.R
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.util.Locale

class LanguagePreferences : PreferenceStore() {

    override val preferenceName: String
        get() = "~7)(Bq)pChJ=ufM"

    /**
     * Backing preferences use the file name from a string resource, opened in private mode.
     */
    override fun createPreferences(): SharedPreferences {
        val context = AppContext.getInstance()
        return context.getSharedPreferences(context.getString(R.string.preferred_language_settings_prefs_name),
                Context.MODE_PRIVATE)
    }

    enum class Language constructor(val langFormatShort: String, val langFormatLongResId: Int) {
        DUTCH("NL", R.string.dutch), FRENCH("FR", R.string.french), ENGLISH("EN", R.string.english);

        companion object {

            /**
             * Matching ignores case by uppercasing with the English locale, so "fr" gives FRENCH.
             * A null or unknown code gives null.
             */
            fun fromCode(code: String?): Language? {
                var result: Language? = null
                for (potential in Language.values()) {
                    if (potential.langFormatShort == code?.uppercase(Locale.ENGLISH)) {
                        result = potential
                        break
                    }
                }
                return result
            }
        }
    }

    companion object {

        @JvmStatic
        fun init() {
            // Only constructs an instance and discards it.
            LanguagePreferences()
        }

        /**
         * With no session or no user id, nothing is written and the result is false.
         */
        fun putForCurrentUser(key: String, value: Any?): Boolean {
            val user = CurrentSession.getSession()
            val id = if (user != null) user.id else null
            return if (id != null) {
                putValue(key, value, id)
            } else false
        }

        @JvmStatic
        fun putValue(key: String, value: Any?, id: String?): Boolean {
            return if (id != null) {
                PreferenceStore.Companion.memoryCache.putWithSuffix(key, id, value)
            } else false
        }

        /**
         * A missing session passes a null id, so the result is null rather than defaultValue.
         */
        fun <T : Serializable?> getForCurrentUser(key: String, type: TypeToken<T>, defaultValue: T): T? {
            val user = CurrentSession.getSession()
            val id = if (user != null) user.id else null
            return getValue(key, type, defaultValue, id)
        }

        @JvmStatic
        fun <T : Serializable?> getValue(key: String, type: TypeToken<T>, defaultValue: T, userId: String?): T? {
            var value: T? = null
            if (userId != null) {
                value = PreferenceStore.memoryCache.getWithSuffix(key, userId, type) ?: defaultValue
            }
            return value
        }

        /**
         * Reads the old value before overwriting it, then switches the session locale to the
         * lowercased code (for example "nl") and updates analytics. Enum constants are singletons,
         * so the identity check returns false only when the same language is set again, e.g.
         * FRENCH over FRENCH.
         */
        fun setLanguage(context: Context, language: Language): Boolean {
            val typeToken = TypeToken.get(Language::class.java)
            val cachedValue: Language? = PreferenceStore.Companion.memoryCache.get("PREFERRED_LANGUAGE", typeToken)
            PreferenceStore.Companion.memoryCache.put("PREFERRED_LANGUAGE", language)
            val newLocale = Locale(language.langFormatShort.lowercase(Locale.ENGLISH))
            if (newLocale != null) {
                CurrentSession.setLocale(context, newLocale)
            }
            AnalyticsTracker3.setLanguageProperty(language)
            return language !== cachedValue
        }

        fun getLanguage(): Language? {
            val typeToken = TypeToken.get(Language::class.java)
            return PreferenceStore.Companion.memoryCache.get("PREFERRED_LANGUAGE", typeToken)
        }

        /**
         * Ignores the stored preference and reports the system default locale.
         */
        fun getDeviceLocale(): Locale {
            return Locale.getDefault()
        }

    }
}
