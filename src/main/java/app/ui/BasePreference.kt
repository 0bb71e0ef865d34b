/*
 * Abstract setting item backed by a boolean that subclasses must read and write; by default it
 * asks for no confirmation and reports itself visible.
 */
package app.ui

abstract class BasePreference(title: String, subtitle: String? = null, deactivationConfirmationTexts: ValidateArgs? = null): SettingItem(title, subtitle, deactivationConfirmationTexts) {
    abstract fun getValue() : Boolean
    abstract fun setValue(value: Boolean)
    open fun requiresConfirmation(): Boolean
    {
        return false
    }
    open fun isVisible(): Boolean
    {
        return true
    }
}
