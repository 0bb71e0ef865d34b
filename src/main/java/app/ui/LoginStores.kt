package app.ui

import com.google.gson.reflect.TypeToken

/** The device's settings read by the login (fingerprintDisabled: fingerprint login switched off). */
class ConfigStore private constructor() {

    class Settings(val fingerprintDisabled: Boolean)

    /** Null until a fingerprint setting has been stored on this device. */
    val settings: Settings?
        get() = PreferenceStore.getValue("FINGERPRINT_DISABLED", TypeToken.get(Boolean::class.javaObjectType), null)
            ?.let { Settings(it) }

    companion object {
        @JvmStatic
        val instance = ConfigStore()
    }
}

/** The user's password is kept on the device only encrypted under the fingerprint key. */
object PasswordStore {
    @JvmStatic
    fun hasPassword(uniqueId: String?): Boolean = uniqueId != null && FingerprintAuth.hasStoredPassword(uniqueId)
}

/** The PIN code exists once the device is enrolled for mobile confirmation (its secret key is stored). */
object PinCodeStore {
    @JvmStatic
    fun hasPinCode(uniqueId: String?): Boolean = RequestBuilder.hasMigratedToMobileConfirmation(uniqueId)
}
