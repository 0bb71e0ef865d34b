/*
 * Launches the enrolment security process with EnrolmentFragment and builds the argument Bundle it
 * starts with. createArguments packs the device and OTP data. createIntent and
 * createIntentNoRandomPush both go through createIntentDefaults; the latter first flags
 * extra_no_random_push.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

@NoScreenTracking
class EnrolmentActivity : BaseSecurityActivity(
    SecurityProcess.ENROLMENT,
    EnrolmentFragment::class.java
) {

    companion object Launcher {

        fun createIntent(
            context: Context,
            arguments: Bundle?
        ): Intent {
            return createIntentDefaults(context, EnrolmentActivity::class.java, bundle = arguments)
        }

        fun createIntentNoRandomPush(
            context: Context,
            arguments: Bundle?
        ): Intent {
            // This writes into the caller's own Bundle, so the flag stays set on that object. With
            // a null Bundle no flag is added.
            arguments?.putBoolean("extra_no_random_push", true)
            return createIntentDefaults(context, EnrolmentActivity::class.java, bundle = arguments)
        }

        fun createArguments(
            deviceName: String?,
            isDeviceByDefault: Boolean?,
            otpInput: String?,
            enrolmentForUserToReplace: String?,
            otpDeliveryResult: DeliveryResult?
        ): Bundle {
            return Bundle().apply {
                putString("device_name_extra", deviceName)
                // A null default choice is stored as false, so readers cannot tell it apart from
                // an explicit false.
                putBoolean("extra_is_device_by_default", isDeviceByDefault ?: false)
                putString(
                    "extra_enrolment_for_user_to_replace",
                    enrolmentForUserToReplace
                )
                putString("extra_otp_input", otpInput)
                putSerializable("extra_otp_delivering_result", otpDeliveryResult)
            }
        }
    }
}
