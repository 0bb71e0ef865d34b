/*
 * Reads and writes a boolean in PreferenceStore under a fixed key, using the constructor default
 * whenever the store returns nothing for that key.
 */
package app.ui

import com.google.gson.reflect.TypeToken
import java.io.Serializable

open class BooleanPreference(title: String, subtitle: String? = null, deactivationConfirmationTexts: ValidateArgs? = null, private val preferencesKey: String, private val defValue: Boolean = false): BasePreference(title, subtitle, deactivationConfirmationTexts) {
    /**
     * Final, so subclasses cannot change the lookup; for example, with defValue true and nothing
     * stored, stored is null, fallback true is used, and true is returned.
     */
    final override fun getValue() : Boolean
    {
        val token = TypeToken.get(Boolean::class.java)
        val fallback: Serializable = defValue
        // The stored value is cast to Serializable so it and the default share one type before the
        // single Boolean cast below.
        val stored = PreferenceStore.getInstance().get(preferencesKey, token) as Serializable?
        // a stored value wins over the default
        val value = (stored ?: fallback) as Boolean?
        return value ?: defValue
    }
    override fun setValue(value: Boolean)
    {
        PreferenceStore.getInstance().put(preferencesKey, value)
    }
}
