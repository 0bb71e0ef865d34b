package app.ui

import com.google.gson.reflect.TypeToken

/** Typed access to the app preferences (PreferenceStore's values) through an instance. */
object PreferenceStore2 {
    @JvmStatic
    val instance: PreferenceStore2
        get() = this

    fun <T> get(key: String, token: TypeToken<T>): T? = PreferenceStore.getValue(key, token, null)

    fun put(key: String, value: Any?): Boolean = PreferenceStore.setValue(key, value)
}
