package app.ui

import android.content.Context
import com.cic_prod.bad.R
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

// The device enrolment's steps as SecurityPushEnrolment and EnrolmentFragment call them on RequestBuilder.

/** The enrolment policy (mandatory mobile confirmation) under the name the enrolment error screens use. */
typealias EnrolmentPolicy = RequestBuilder

/** Randoms received by push, by usage (the messaging service hands them on). */
object SecurityPushes {
    val received: PublishSubject<Pair<String, String?>> = PublishSubject.create()
}

/**
 * Registers this device (DeviceRegistrationRequest): a new key pair whose public key the server
 * encrypts the secret key with, the typed code under the delivery's input key, the new security
 * code, the enrolment it replaces. A success stores the decrypted secret key for the session's id.
 */
fun RequestBuilder.startOtpValidation(pushToken: String?, deviceName: String, otpCode: String, pinCode: String,
                                      enrolmentForUserToReplace: String, otpDeliveringResult: DeliveryResult,
                                      isDeviceByDefault: Boolean): Observable<StreamResult> = Observable.defer {
    val uniqueId = CryptoHelper.uniqueId()
    val app = EIApplication.instance
    val delivering = otpDeliveringResult.delivering
    val publicKey = CryptoHelper.generateKeyPair()
    DeviceRegistrationRequest(CryptoHelper.getDeviceId(), app.packageManager.getPackageInfo(app.packageName, 0).versionName,
        deviceName, isDeviceByDefault, pinCode, pushToken, CryptoHelper.getAlea(uniqueId), enrolmentForUserToReplace,
        publicKey, CryptoHelper.getPublicKeyHash(), delivering?.method, delivering?.inputPassword?.key ?: "otp", otpCode,
        delivering?.inputHidden?.key ?: "", delivering?.inputHidden?.value)
        .asObservable()
        .map { event ->
            val result = ((event as? SuccessResponse)?.response as? ServiceResponse)?.objects
            if (result?.secretKey != null) {
                try {
                    CryptoHelper.storeSecretKey(CryptoHelper.decryptWithPrivateKey(result.secretKey).toByteArray(),
                        uniqueId, R.string.enrolment_error_update)
                    CryptoHelper.updateEnrolledCounter(true)
                    event
                } catch (e: Exception) {
                    logError(e.toString(), false, e)
                    FailedResult(returnMessage = e.toString())
                }
            } else event
        }
}

private const val RANDOM_PUSH_ISSUE = "RANDOM_PUSH_ISSUE"

/** An earlier enrolment got no random push in time. */
fun RequestBuilder.hasRandomPushIssue(): Boolean =
    PreferenceStore.getValue(RANDOM_PUSH_ISSUE, TypeToken.get(Boolean::class.javaObjectType), false) == true

fun RequestBuilder.markRandomPushIssue() {
    PreferenceStore.setValue(RANDOM_PUSH_ISSUE, true)
}

fun RequestBuilder.clearRandomPushIssue() {
    PreferenceStore.setValue(RANDOM_PUSH_ISSUE, false)
}

/** Logs a resource's message as an enrolment report. */
fun RequestBuilder.showErrorResource(resId: Int) = sendBugReport(EIApplication.instance.getString(resId), false, null)

/**
 * Waits up to [timeoutSeconds] for the push of [usage]: its random as a success, else a failure
 * (queued for the user when [notify]).
 */
@Suppress("UNUSED_PARAMETER")
fun RequestBuilder.requestStatus(context: Context, usage: String, timeoutSeconds: Long, notify: Boolean): Observable<StreamResult> =
    SecurityPushes.received.filter { it.first == usage }.take(1)
        .map<StreamResult> { SuccessResponse(it.second) }
        .timeout(timeoutSeconds, TimeUnit.SECONDS, Observable.fromCallable {
            sendBugReport(context.getString(R.string.no_push_received), notify, null)
            FailedResult()
        })

/**
 * Ends the enrolment: with a push token, it is registered for the enrolment with the random its
 * registration push brought ([push]); without one the enrolment stands as the check gave it.
 */
@Suppress("UNUSED_PARAMETER")
fun RequestBuilder.startRandomPush(uniqueId: String, existsEnrolment: EnrolmentStatus, push: String?, pinCode: String,
                                   pushToken: String?): Observable<StreamResult> =
    if (pushToken == null) Observable.just(SuccessResponse(existsEnrolment))
    else RequestBuilder.startValidation(this, uniqueId, existsEnrolment, pushToken, push)
