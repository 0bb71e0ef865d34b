package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

// The enrolment code delivery as DeliverEnrolmentFragment calls it.

/** The delivery result of an enrolment (delivering method, backups, server key) under the name the delivery screens use. */
typealias Enrolment = DeliveryResult

/** Runs [block] only when all four values are present; null when one is missing. */
fun <A : Any, B : Any, C : Any, D : Any, R> safeLet(a: A?, b: B?, c: C?, d: D?, block: (A, B, C, D) -> R): R? =
    if (a != null && b != null && c != null && d != null) block(a, b, c, d) else null

/** Shows [fragment] in place of the activity's content. */
fun FragmentActivity.showFragmentInActivity(fragment: Fragment) = AppHelpers.showFragmentInActivity(this, fragment, 0)

/**
 * Asks the server to deliver the enrolment code for [deviceName] (a DeviceActionRequest without
 * action, for this device); the reply's delivery result comes back as an [EnrolmentResponse].
 * Without a device name no request is sent and the stream fails.
 */
fun RequestBuilder.sendOtpValidation(deviceName: String?): CachedStream =
    CachedStream(StreamKey("DELIVER_ENROLMENT_STREAM_ID"), deviceName?.let {
        DeviceActionRequest(it, CryptoHelper.getDeviceId(), null, null, null, null, null, null).asObservable()
            .map { event ->
                val reply = (event as? SuccessResponse)?.response as? BaseResponse<*>
                if (reply != null && reply !is EnrolmentResponse) SuccessResponse(EnrolmentResponse().apply {
                    returnCode = reply.returnCode
                    returnMessage = reply.returnMessage
                    objects = reply.objects as? DeliveryResult
                }, event.headers) else event
            }
    } ?: Observable.just<StreamResult>(FailedResult(returnMessage = "no device name")))
