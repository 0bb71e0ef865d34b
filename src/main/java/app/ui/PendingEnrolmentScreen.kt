/*
 * An enrolment screen that hosts EnrolmentLoadingFragment. createIntent stores the pending device
 * name, which may be null, under the key that fragment reads.
 */
package app.ui

import android.content.Intent
import android.os.Bundle

class PendingEnrolmentScreen : BaseSecurityActivity(SecurityProcess.ENROLMENT, EnrolmentLoadingFragment::class.java) {
    companion object {
        fun createIntent(pendingDeviceName: String?): Intent {
            val args = Bundle()
            args.putString("EXTRA_PENDING_DEVICE_NAME", pendingDeviceName)
            return createIntentDefaults(AppHelpers.appContext(), PendingEnrolmentScreen::class.java, bundle = args)
        }
    }
}
