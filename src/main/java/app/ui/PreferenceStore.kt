/*
 * Keeps one process-wide preference store. Constructing a subclass registers it as the companion
 * instance, whose createPreferences backs a lazily created SharedPreferences and one shared
 * editor. Values are read and written through the SecurePreferences memory cache, and typed
 * fallbacks are returned when a lookup yields null. Prefetch loads selected keys into that cache
 * ahead of time. A subclass instance must exist before any companion member that touches instance
 * is used.
 */
package app.ui

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import java.io.Serializable

abstract class PreferenceStore {

    init {
        // Each construction overwrites the registration, so the most recently built subclass
        // instance wins.
        instance = this
    }

    abstract val preferenceName: String

    abstract fun createPreferences(): SharedPreferences

    companion object {
        protected lateinit var instance: PreferenceStore

        internal var cachedPreferences: SharedPreferences? = null
        internal var cachedEditor: SharedPreferences.Editor? = null

        val preferenceName: String
            get() = instance.preferenceName

        @JvmStatic
        val sharedPreferences: SharedPreferences?
            get() {
                // The preferences are created once and reused; later calls return the cached
                // object.
                if (cachedPreferences == null) {
                    cachedPreferences = instance.createPreferences()
                }
                return cachedPreferences
            }

        protected val editor: SharedPreferences.Editor?
            get() {
                if (cachedEditor == null) {
                    if (cachedPreferences == null) {
                        cachedPreferences = instance.createPreferences()
                    }

                    // Every caller gets this same editor until cachedEditor is cleared.
                    cachedEditor = cachedPreferences?.edit()
                }
                return cachedEditor
            }

        // For the Java callers (SecurePreferences), which write through the shared editor.
        @JvmStatic
        fun getOrCreateEditor(): SharedPreferences.Editor? = editor

        val memoryCache: SecurePreferences = SecurePreferences()

        /** The stored values reached as one instance (get, put, getValue, getBoolean). */
        @JvmStatic
        fun getInstance(): PreferenceCache = PreferenceCache

        @JvmStatic
        fun prefetch(keys: Array<String>) {
            memoryCache.apply {
                for (key in keys) {
                    // Keys already in the cache are not read again, so a key repeated in the array
                    // costs one read.
                    if (!cache.containsKey(key)) {
                        val entry = readEntry(key)
                        // Only cache entries that are stored and could be read
                        if (entry.encryptedValue != null && entry.value != null) {
                            cache.put(key, entry.value)
                        }
                    }
                }
            }
        }

        /**
         * True when a value of any type is found under the key with the suffix.
         */
        fun containsValue(key: String, suffix: String): Boolean =
            memoryCache.getWithSuffix(key, suffix, TypeToken.get(Any::class.java)) != null

        @JvmStatic
        fun <T> getValue(key: String, token: TypeToken<T>, fallback: T?): T? =
            memoryCache.get(key, token) ?: fallback

        @JvmStatic
        fun setValue(key: String, value: Any?): Boolean =
            memoryCache.put(key, value)

        @JvmStatic
        fun setValueAt(key: String, value: Any?, suffix: String): Boolean =
            memoryCache.putWithSuffix(key, suffix, value)

        @JvmStatic
        fun <T : Serializable> getValueFrom(key: String, token: TypeToken<T>, fallback: T?, suffix: String): T? =
            memoryCache.getWithSuffix(key, suffix, token) ?: fallback
    }
}
