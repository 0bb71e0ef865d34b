package app.ui

import androidx.fragment.app.Fragment

/**
 * The PIN/biometric login screen as its callers use it (BiometricCallback, AuthFragmentClickListener, PinErrorHandler,
 * AuthFragmentErrorHandler, PinCodeConfirmAction, OpenSecuritySetupAction, SpidLoadingLinkHandler). Nothing in the code
 * creates or hosts it, so it declares only the members they call.
 */
abstract class AuthFragment : Fragment() {

    /** The PIN entry; cleared after an error. */
    abstract val pinField: SecurityPinItem?

    /** The user's unique id: the stored key, migration state and saved user are read under it. */
    abstract val pinValue: String?

    abstract val pinConfirmAction: () -> Unit

    abstract val pinCancelAction: () -> Unit

    abstract fun authenticate(pin: String?, method: AuthMethod)

    /** Back to the PIN entry (a failed or cancelled fingerprint, a tap on the fingerprint view). */
    abstract fun requestPinFallback()
}
