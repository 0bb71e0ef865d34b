package app.ui

// The enrolment and PIN requests (RequestBuilder) under the name the PIN change screen uses.
typealias ReBuilder = RequestBuilder

/** The PIN screens' session log. */
object LoggerHelper {
    /** The outcome of a PIN change or forgotten-PIN update, logged with its action. */
    @JvmStatic
    fun showPinFailure(action: PinCodeAction?) = SessionCategory.logInfo("PIN code request done: $action")

    /** A PIN prompt shown: the first entry or its confirmation, for which action and process. */
    @JvmStatic
    fun showPinPrompt(isConfirmation: Boolean, action: PinCodeAction?, process: SecurityProcess?) =
        SessionCategory.logInfo("PIN code prompt (confirmation: $isConfirmation): $action $process")
}
