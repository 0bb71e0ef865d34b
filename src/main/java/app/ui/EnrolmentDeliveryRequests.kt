package app.ui

import io.reactivex.Observable

// The enrolment code delivery requests (DeviceActionRequest) and the names the delivery-code
// screens use for its types.

/** The enrolment code delivery result (otpDeliveringResult) under the name the security form uses. */
typealias InTransactionSoftOTPNotification = DeliveryResult

/** The device action reply (OtpDeliveringParser's ContactResponse) under the name its callers use. */
typealias SecurityDeliverEnrolmentCodeResponse = ContactResponse

typealias DeliveryMethod = TransactionNotification.DeliveryMethod

typealias DeviceAction = DeviceActionRequest.DeviceAction

/** Runs [block] only when all three values are present; null when one is missing. */
fun <A : Any, B : Any, C : Any, R> safeLet(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
    AppHelpers.findOrCreateFragment(a, b, c, block)

/**
 * A device action on [deviceName] (DeviceActionRequest) for this device; the reply carries the
 * new delivery result. Without a device name no request is sent and the stream fails.
 */
private fun deviceActionStream(key: String, deviceName: String?, method: DeliveryMethod?, action: DeviceAction?,
                               name: String?, token: String?, extraParamName: String?, extraParamValue: String?): CachedStream =
    CachedStream(StreamKey(key), deviceName?.let {
        DeviceActionRequest(it, CryptoHelper.getDeviceId(), method, action, name, token, extraParamName, extraParamValue).asObservable()
    } ?: Observable.just<StreamResult>(FailedResult(returnMessage = "no device name")))

/** Sends [action] (e.g. CANCEL) for the enrolment of [deviceName] with the delivery [method]. */
fun RequestBuilder.startDeviceAction(deviceName: String?, method: DeliveryMethod?, action: DeviceAction): CachedStream =
    deviceActionStream("DEVICE_ACTION_STREAM_ID", deviceName, method, action, null, null, null, null)

/**
 * Asks for the enrolment code again through the backup [method]: the current delivery's hidden
 * input ([inputHiddenKey]=[inputHiddenValue]) and the chosen backup's hidden input go along.
 */
fun RequestBuilder.deliverOtp(deviceName: String?, method: DeliveryMethod?, action: DeviceAction?,
                              inputHiddenKey: String?, inputHiddenValue: String?,
                              backupInputHiddenKey: String?, backupInputHiddenValue: String?): CachedStream =
    deviceActionStream("DELIVER_OTP_STREAM_ID", deviceName, method, action, inputHiddenKey, inputHiddenValue,
        backupInputHiddenKey, backupInputHiddenValue)
