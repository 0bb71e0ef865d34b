/*
 * Holds enrolment inputs: device identifiers, OTP and PIN codes, the enrolment to replace and the
 * default flag.
 */
package app.ui

internal data class DeviceEnrolmentRequest(
        val uniqueId: String,
        val deviceName: String,
        val otpCode: String,
        val pinCode: String,
        val enrolmentForUserToReplace: String,
        val otpDeliveringResult: DeliveryResult,
        val isDeviceByDefault: Boolean
)
