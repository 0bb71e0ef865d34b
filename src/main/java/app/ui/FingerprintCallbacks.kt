package app.ui

// The scan that reads the stored password back reports to a FingerprintErrorListener: the
// password (onMessage), key problems (onError) and other failures (onFailure).
typealias DecryptionCallback = FingerprintErrorListener

// The scan that stores the password encrypted reports to a FingerprintPasswordListener
// (savePassword, onFailure).
typealias EncryptionCallback = FingerprintPasswordListener

/**
 * A fingerprint login's listener: the decrypted password arrives in onPasswordReceived (a key-only
 * scan's success in onSuccess), a key that can no longer be used (a fingerprint added or removed) in onAuthError.
 */
abstract class FingerprintCallbackBase(callback: StringCallback?) : FingerprintErrorListener(callback) {

    open fun onPasswordReceived(password: String) = onSuccess()

    open fun onSuccess() = showSuccessState()

    open fun showSuccessState() {}

    abstract fun onAuthError(e: Exception)

    /** A key-only scan (SuccessOnlyListener) succeeded: no password comes with it. */
    override fun onStart() = onSuccess()

    final override fun onMessage(errorMessage: String) = onPasswordReceived(errorMessage)

    final override fun onError(ex: Exception) = onAuthError(ex)
}

/**
 * A fingerprint registration's listener: once the scan has encrypted the password, it is saved and
 * onAuthenticationSucceeded gets its key name, ciphertext and IV.
 */
abstract class FingerprintListenerBase(listener: StringCallback?) : FingerprintPasswordListener(listener) {

    open fun onAuthenticationSucceeded(cryptoObject: String, keyInfo: ByteArray?, keyData: ByteArray?) = onEnrolled()

    /** The scan shows no progress of its own (the registration's loading screen is the request's), so nothing is dismissed here. */
    open fun dismissProgress() {}

    /** The help page about fingerprint registration, for the screens that offer one. */
    open fun openHelp() {}

    open fun onAuthenticationError(errMsgId: Int, errString: CharSequence) = super.onError(errMsgId, errString)

    open fun onAuthenticationFailed(e: Exception) {}

    final override fun savePassword(keyName: String, encryptedPassword: ByteArray, iv: ByteArray) {
        super.savePassword(keyName, encryptedPassword, iv)
        onAuthenticationSucceeded(keyName, encryptedPassword, iv)
    }

    final override fun onError(errorCode: Int, errString: CharSequence) = onAuthenticationError(errorCode, errString)

    final override fun onFailure(e: Exception) = onAuthenticationFailed(e)
}
