package app.ui

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Opens the privacy settings (PrivacySettings in a toolbar screen) from an onboarding page, for a
 * result the page reads back with [isResultOk].
 */
object PrivacyLinkLauncher {
    private const val REQUEST_PRIVACY_SETTINGS = 7301

    fun launchForResult(fragment: Fragment) {
        val context = fragment.context ?: return
        fragment.startActivityForResult(
            SingleFragmentActivity.createIntentDefaults(context, PrivacySettingsActivity::class.java),
            REQUEST_PRIVACY_SETTINGS)
    }

    fun isResultOk(requestCode: Int, resultCode: Int): Boolean =
        requestCode == REQUEST_PRIVACY_SETTINGS && resultCode == Activity.RESULT_OK
}

/** The privacy settings page under a toolbar (needs its manifest entry). */
class PrivacySettingsActivity : BaseActivity3(PrivacySettings::class.java)
