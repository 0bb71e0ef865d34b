package app.ui

/** Small helpers about the logged-in user and this device. */
object UserUtils {
    /** "Name (id)", or whichever of the two is present. */
    @JvmStatic
    fun displayIdentity(fullName: String?, id: String?): String = when {
        fullName.isNullOrBlank() -> id.orEmpty()
        id.isNullOrBlank() -> fullName
        else -> "$fullName ($id)"
    }

    /** This device's id, the one the enrolment requests send. */
    @JvmStatic
    fun deviceId(): String? = CryptoHelper.getDeviceId()
}
