package app.ui

import android.provider.Settings

/** Small helpers about the logged-in user and this device. */
object UserUtils {
    /** "Name (id)", or whichever of the two is present. */
    @JvmStatic
    fun displayIdentity(fullName: String?, id: String?): String = when {
        fullName.isNullOrBlank() -> id.orEmpty()
        id.isNullOrBlank() -> fullName
        else -> "$fullName ($id)"
    }

    /** This device's ANDROID_ID, the id the enrolment checks compare. */
    @JvmStatic
    fun deviceId(): String? = Settings.Secure.getString(AppContext.instance.contentResolver, Settings.Secure.ANDROID_ID)
}
