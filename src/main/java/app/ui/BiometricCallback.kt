/*
 * Turns biometric outcomes into fragment calls: success authenticates with the PIN field's value2
 * as the biometrics method, while both failures and auth errors fall back to PIN entry.
 */
package app.ui

class BiometricCallback(
    private val fragment: AuthFragment,
    callback: StringCallback
) : FingerprintCallbackBase(callback) {

    override fun onSuccess() {

        val value = fragment.pinField?.value2

        fragment.authenticate(
            pin = value,
            method = AuthMethod.BIOMETRICS
        )
    }

    override fun onFailure(e: Exception) {
        fragment.requestPinFallback()
    }

    override fun onAuthError(e: Exception) {
        fragment.requestPinFallback()
    }
}
