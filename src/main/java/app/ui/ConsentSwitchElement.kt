/*
 * A form switch whose title and description change between the consented and unconsented texts on
 * each value change. A null or false value shows the unconsented pair.
 */
package app.ui

class ConsentSwitchElement(
    switchUnConsentedTitle: String,
    switchUnConsentedDescription: String,
    switchConsentedTitle: String?,
    switchConsentedDescription: String?
) : TitledFormItem(title = switchUnConsentedTitle, description = switchUnConsentedDescription, enabled = true) {
    init {
        valueListeners.add { isChecked ->
            if (isChecked == true) {
                setTitleAndDescription(switchConsentedTitle, switchConsentedDescription)
            } else {
                setTitleAndDescription(switchUnConsentedTitle, switchUnConsentedDescription)
            }
        }
    }
}
