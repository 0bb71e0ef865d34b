/*
 * A boolean preference whose title and subtitle follow its value, switching between the enabled
 * and disabled texts when it is built and on each setValue.
 */
package app.ui

open class ToggleItem(
    private val enabledTitle: String,
    private val disabledTitle: String,
    private val enabledSubtitle: String? = null,
    private val disabledSubtitle: String? = null,
    validateArgs: ValidateArgs? = null,
    key: String,
    checked: Boolean = false
) : BooleanPreference(enabledTitle, enabledSubtitle, validateArgs, key, checked) {

    init {
        updateTexts()
    }

    override fun setValue(value: Boolean) {
        super.setValue(value)
        // Runs after super.setValue so that getValue already reflects the new state.
        updateTexts()
    }

    /**
     * Declared final, so subclasses cannot turn confirmation off.
     */
    final override fun requiresConfirmation(): Boolean {
        return true
    }

    private fun updateTexts() {
        if (getValue()) {
            title = enabledTitle
            subtitle = enabledSubtitle
        } else {
            title = disabledTitle
            subtitle = disabledSubtitle
        }
    }
}
