/*
 * Runs the enrolment security flow with DeliveryCodeFragment, either as a standalone screen
 * through createIntent or for a result from a fragment through startForResult. When it was started
 * for a result, showDialog finishes the activity and the base exit animation is skipped, so
 * control goes straight back to the caller. isEnrolmentRequest and getResult let that caller
 * recognise the returned request code and read the delivery result from the result intent.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

class EnrolmentActivity3 : BaseSecurityActivity(SecurityProcess.ENROLMENT,
        DeliveryCodeFragment::class.java) {

    override fun showDialog() {
        // callingActivity is non-null only when this activity was launched with
        // startActivityForResult, so that path closes instead of showing the base dialog.
        if (callingActivity != null) {
            finish()
        } else {
            super.showDialog()
        }
    }

    override fun applyExitAnimation() {
        // The base exit animation runs only for a standalone launch.
        if (callingActivity == null) {
            super.applyExitAnimation()
        }
    }

    companion object Launcher {

        fun createIntent(deviceName: String,
                         isDeviceByDefault : Boolean,
                         userToReplace: String,
                         otpDeliveringResult : DeliveryResult): Intent {
            // Builds from the application context, so callers need no activity at hand.
            val appContext = AppHelpers.appContext()
            return SingleFragmentActivity.buildIntent(
                appContext,
                EnrolmentActivity3::class.java,
                null, null,
                Bundle().apply {
                    putString("EXTRA_DEVICE_NAME",deviceName)
                    putBoolean("EXTRA_IS_DEVICE_BY_DEFAULT",isDeviceByDefault)
                    putString("EXTRA_ENROLMENT_FOR_USER_TO_REPLACE",userToReplace)
                    putSerializable("EXTRA_OTP_DELIVERING_RESULT", otpDeliveringResult)
                }
            )
        }

        /**
         * Does nothing when the fragment is null or not attached to an activity. Unlike
         * createIntent, it passes only the device name and the delivery result.
         */
        fun startForResult(fragment: Fragment?, deviceName: String, otpDeliveringResult: DeliveryResult) {
            fragment?.activity?.let {
                val intent = SingleFragmentActivity.buildIntent(
                    it,
                    EnrolmentActivity3::class.java,
                    null, null,
                    Bundle().apply {
                        putString("EXTRA_DEVICE_NAME",deviceName)
                        putSerializable("EXTRA_OTP_DELIVERING_RESULT", otpDeliveringResult)
                    }
                )
                // The request code 102 must stay equal to the value checked in isEnrolmentRequest.
                fragment.startActivityForResult(intent,102)
            }
        }

        fun isEnrolmentRequest(requestCode: Int) : Boolean {
            return requestCode == 102
        }

        fun getResult(data: Intent?): DeliveryResult? {
            // Returns null when data is null or the extra is absent.
            return data?.getSerializableExtra("EXTRA_OTP_DELIVERING_RESULT") as DeliveryResult?
        }
    }
}
