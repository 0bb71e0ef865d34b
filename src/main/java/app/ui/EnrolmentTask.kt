/*
 * Builds a DeviceEnrolmentRequest from the caller's values plus a unique id from CryptoHelper,
 * wrapped in a SuccessResponse that SecurityPushEnrolment later unpacks. If any value is null, it
 * logs which ones were missing and returns a FailedResult instead; call only delegates to
 * buildEnrolment.
 */
package app.ui

import com.cic_prod.bad.R

import java.util.concurrent.Callable

class EnrolmentTask (private val requestBuilder: RequestBuilder,
                     private val deviceName: String?, private val otpCode: String?,
                     private val pinCode: String?, private val enrolmentForUserToReplace: String?,
                     private val otpDeliveringResult: DeliveryResult?,
                     private val isDeviceByDefault: Boolean?) : Callable<StreamResult> {
    override fun call(): StreamResult {
        return buildEnrolment()
    }

    fun buildEnrolment(): StreamResult {
        // The id is fetched on every call and checked along with the inputs, so a null id fails
        // the enrolment like any missing argument.
        val uniqueId = CryptoHelper.uniqueId()
        return if (deviceName != null && otpCode != null && pinCode != null && enrolmentForUserToReplace != null && otpDeliveringResult != null && isDeviceByDefault != null && uniqueId != null) {
            SuccessResponse(
                DeviceEnrolmentRequest(
                    uniqueId,
                    deviceName,
                    otpCode,
                    pinCode,
                    enrolmentForUserToReplace,
                    otpDeliveringResult,
                    isDeviceByDefault
                )
            )
        } else {
            // Each key gets "true" when its value is null and "false" otherwise. For example, only
            // a null pinCode gives pinCode=true and every other key false.
            val message = StringFormatter(MainApplication.instance.getString(R.string.error_enrolment_value))
                .put("deviceName", (deviceName == null).toString())
                .put("otpCode", (otpCode == null).toString())
                .put("pinCode", (pinCode == null).toString())
                .put("enrolmentForUserToReplace", (enrolmentForUserToReplace == null).toString())
                .put("otpDeliveringResult", (otpDeliveringResult == null).toString())
                .put("isDeviceByDefault", (isDeviceByDefault == null).toString())
                .put("uniqueId", (uniqueId == null).toString())
                .build().toString()
            // This logs with notify = true, while the securing-channel failure logs with notify
            // false.
            requestBuilder.logError(message, notify = true, throwable = null)
            FailedResult()
        }
    }

}
