package app.ui

class BiometricCallback(
    private val fragment: AuthFragment,
    callback: StringCallback
) : FingerprintCallbackBase(callback) {

    override fun onSuccess() {

        // A non-null value that is not a String makes the cast below throw.
        val value = fragment.pinField?.getValue2()

        fragment.authenticate(
            pin = value as String?,
            method = AuthMethod.BIOMETRICS
        )
    }

    /**
     * Failure and auth error both fall back to PIN entry.
     */
    override fun onFailure(e: Exception) {
        fragment.requestPinFallback()
    }

    override fun onAuthError(e: Exception) {
        fragment.requestPinFallback()
    }
}
