/*
 * Builds the launch intent for the enrolment security flow that hosts EnrolmentCodeFragment.
 * createIntent puts the device name, the default-device flag, the user to replace and the delivery
 * result into one extras bundle, and SingleFragmentActivity.buildIntent wraps it for the
 * application context.
 */
package app.ui

import android.content.Intent
import android.os.Bundle

@RuntimeTypeMarker
class EnrolmentScreen : BaseSecurityActivity(SecurityProcess.ENROLMENT,
    EnrolmentCodeFragment::class.java) {

    companion object Launcher {
        fun createIntent(deviceName: String,
                         isDeviceByDefault: Boolean,
                         userToReplace: String,
                         otpDeliveringResult: DeliveryResult) : Intent {
            val appContext = AppHelpers.appContext()
            // Same extras and keys as EnrolmentActivity3.createIntent, but this screen hosts
            // EnrolmentCodeFragment instead of DeliveryCodeFragment.
            return SingleFragmentActivity.buildIntent(
                appContext,
                EnrolmentScreen::class.java,
                null, null, Bundle().apply {
                    // The puts are in a different order from EnrolmentActivity3, but bundle reads
                    // go by key, so the order has no effect.
                    putString("EXTRA_DEVICE_NAME",deviceName)
                    putBoolean("EXTRA_IS_DEVICE_BY_DEFAULT",isDeviceByDefault)
                    putSerializable("EXTRA_OTP_DELIVERING_RESULT", otpDeliveringResult)
                    putString("EXTRA_ENROLMENT_FOR_USER_TO_REPLACE",userToReplace) })
        }
    }
}
