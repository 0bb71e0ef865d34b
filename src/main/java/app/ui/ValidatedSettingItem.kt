/*
 * Setting item holding a CachedStream payload, a toggle returning a new CachedStream, and a
 * validation predicate.
 */
package app.ui

class ValidatedSettingItem(title: String, subtitle: String? = null, deactivationConfirmationTexts: ValidateArgs? = null, val payload: CachedStream, val onToggle: (Boolean)->CachedStream, val validate: (Any?)->Boolean): SettingItem(title, subtitle, deactivationConfirmationTexts)
{
    /**
     * Untyped current value, null until assigned.
     */
    var value: Any? = null
}
