package app.ui

/** The same form-button set-up for the login form, under the name PinCodeModificationFragment posts it by. */
typealias LoginFormInitAction = LoginFormFragment.SetHintsAction

/**
 * Posted once a PIN form's button is set: the button is enabled only while the entry holds the
 * whole PIN, the rule PinCodeView applies after each edit.
 */
class PinCompletionAction(private val form: PinCodeView) : Runnable, () -> Unit {
    override fun run() = invoke()
    override fun invoke() {
        form.controller?.enabled = form.value2?.length == form.pinLength
    }
}
