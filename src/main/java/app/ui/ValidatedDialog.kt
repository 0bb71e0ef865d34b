/*
 * Adds up to two dialog buttons, cancel and validate, and links them when both exist.
 */
package app.ui

abstract class ValidatedDialog : ValidatingFormFragment() {

    abstract fun getValidateLabelRes(): Int

    abstract fun getCancelLabelRes(): Int

    /**
     * A null label skips that button. Cancel is added first, so it sits before validate in the
     * button row, while the returned pair is (validate, cancel). The validate label and action are
     * also stored as refreshConfig.
     */
    fun addValidateCancelButtons(validateLabel: String? = null, cancelLabel: String? = null): Pair<ButtonItem?, ButtonItem?> {
        var cancel: ButtonItem? = null
        var validate: ButtonItem? = null
        cancelLabel?.let {
            cancel = ButtonItem(getCancelLabelRes(), cancelLabel) {
                onCancel()
            }
            addButton(cancel!!)
        }
        validateLabel?.let {
            validate = ButtonItem(getValidateLabelRes(), validateLabel) {
                this.validate()
            }
            val cfg = FormInputItem.InputConfig(validateLabel, { this.validate() })
            refreshConfig = cfg
            addButton(validate!!)
        }
        if (validate != null && cancel != null) {
            validate?.successor = cancel!!
        }
        return Pair(validate, cancel)
    }

    protected open fun onCancel() {
        Dialogs.removeFragment(this, false)
    }

}
