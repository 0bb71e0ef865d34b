/*
 * Boolean preference that behaves like its parent except that requiresConfirmation always returns
 * true.
 */
package app.ui

class ConfirmableBooleanPreference(title: String, subtitle: String? = null, deactivationConfirmationTexts: ValidateArgs? = null, preferencesKey: String, defValue: Boolean = false): BooleanPreference(title, subtitle, deactivationConfirmationTexts, preferencesKey, defValue) {
    /**
     * Optional link to one other confirmable preference, null until assigned.
     */
    var childItem: ConfirmableBooleanPreference? = null
    override fun requiresConfirmation(): Boolean
    {
        return true
    }
}
