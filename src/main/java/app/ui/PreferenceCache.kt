package app.ui

import com.google.gson.reflect.TypeToken

/** The stored preferences reached by key as one instance: PreferenceStore's memory cache, written through. */
object PreferenceCache {
    @JvmStatic
    fun getInstance(): PreferenceCache = this

    fun <T> getValue(key: String, token: TypeToken<T>): T? = PreferenceStore.memoryCache.get(key, token)

    fun <T> get(key: String, token: TypeToken<T>): T? = getValue(key, token)

    fun setValue(key: String, value: Any?): Boolean = PreferenceStore.memoryCache.put(key, value)

    fun put(key: String, value: Any?): Boolean = setValue(key, value)

    fun removeValue(key: String): Boolean = PreferenceStore.memoryCache.remove(key)

    /** The value stored under the key for one user ([suffix]). */
    fun <T> getValue(key: String, suffix: String, token: TypeToken<T>): T? =
        PreferenceStore.memoryCache.getWithSuffix(key, suffix, token)

    fun putValue(key: String, value: Any?, suffix: String): Boolean =
        PreferenceStore.memoryCache.putWithSuffix(key, suffix, value)

    /** The stored flag, or [defValue] when none was written. */
    fun getBoolean(key: String, defValue: Boolean): Boolean =
        getValue(key, TypeToken.get(Boolean::class.javaObjectType)) ?: defValue
}

/** The per-user form of the store (values under a key plus a user suffix) as PushStreams names it. */
typealias MemoryPrefStore = PreferenceCache

typealias PrefStore = PreferenceCache
