/*
 * Runs the enrolment step after EnrolmentTask. It zips three streams (the OTP validation, the
 * security push registration status and the existing-enrolment check) so their nth results are
 * judged together, and the combined result either starts the random push or fails.
 * RequestBuilder's random-push issue flag chooses the timeout and the failure message, is set when
 * a push fails and is cleared on most failures. With hasNoRandomPush, the OTP validation and push
 * wait are skipped, so only the existing-enrolment check decides.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.functions.Function3

class SecurityPushEnrolment (private val requestBuilder: RequestBuilder, private val hasNoRandomPush: Boolean, private val context: Context) : Function<StreamResult, Observable<StreamResult>> {
    override fun apply(qi: StreamResult): Observable<StreamResult> {
        return if (qi !is SuccessResponse) {
            Observable.just (qi)
        } else {
            // A SuccessResponse here must carry the DeviceEnrolmentRequest built by EnrolmentTask;
            // any other payload makes this cast throw.
            val parameters = qi.response as DeviceEnrolmentRequest
            val pushToken = PushTokenProvider().cachedPushToken
            // Zip pairs each source's results in order: the requests' leading LoadingResult is left out.
            val existExpired = requestBuilder.checkExistingEnrolment().asObservable()
                .filter { it !is LoadingResult }
                .subscribeOn(AppSchedulers.background())

            //If the user doesn't want Random Push enabled, a SuccessResponse is passed back
            val otpValidation= if (hasNoRandomPush)
                Observable.just(SuccessResponse())
            else
                requestBuilder.startOtpValidation(
                    pushToken, parameters.deviceName,
                    parameters.otpCode, parameters.pinCode,
                    parameters.enrolmentForUserToReplace,
                    parameters.otpDeliveringResult,
                    parameters.isDeviceByDefault
                ).filter { it !is LoadingResult }.subscribeOn(AppSchedulers.background())

            // When an earlier push already failed, the wait drops from 60 to 20, and the same flag
            // also flips the last argument passed to requestStatus.
            val timeout = if (requestBuilder.hasRandomPushIssue()) 20L else 60L
            val resultRandomPush =
                when {
                    // A missing push token becomes code 20002. The merge treats that as success
                    // without a push when both the OTP validation and the enrolment check
                    // succeeded.
                    pushToken == null -> Observable.just(
                        FailedResult(
                            returnCode = 20002)
                    )
                    hasNoRandomPush -> Observable.just(SuccessResponse())
                    else -> {
                        // A missed push is reported by requestStatus itself.
                        val flow = requestBuilder.requestStatus(context, "SECURITY_PUSH_REGISTRATION", timeout, !requestBuilder.hasRandomPushIssue())
                        flow
                            .subscribeOn(AppSchedulers.background())
                    }
                }
            // Cases are tried in order. With hasNoRandomPush, the first two streams are plain
            // successes, so a successful check wins at once and a failed check falls through to
            // the check-failure case, which clears the alea.
            Observable.zip(otpValidation, resultRandomPush, existExpired, Function3<StreamResult, StreamResult, StreamResult, StreamResult> { response, pushResult, check ->
                when {
                    hasNoRandomPush
                            && check is SuccessResponse -> SuccessResponse(
                        EnrolmentStatusWithPush((check.response as ConfigResponse).objects as EnrolmentStatus))
                    // hasRandomPushIssue is read again here at merge time. A push failure after an
                    // earlier issue becomes code 20003 with the user-facing message.
                    response is SuccessResponse
                            && requestBuilder.hasRandomPushIssue()
                            && pushResult is FailedResult -> {
                        val result =  FailedResult(
                            returnMessage =  MainApplication.instance.getString(R.string.unable_to_send_push_random_push),
                            returnCode = 20003
                        )
                        result
                    }
                    response is SuccessResponse
                    && pushResult is FailedResult
                    && pushResult.returnCode == 20002
                    && check is SuccessResponse -> SuccessResponse(
                        EnrolmentStatusWithPush((check.response as ConfigResponse).objects as EnrolmentStatus))
                    // Any other push failure marks the issue, so the next attempt waits 20 instead
                    // of 60.
                    response !is LoadingResult
                    && pushResult is FailedResult
                    && pushResult.returnCode != 20002 -> {
                        AppHelpers.sync()
                        requestBuilder.markRandomPushIssue()
                        pushResult
                    }
                    response is FailedResult -> response
                    check is FailedResult -> {
                        SecureAuthAlea.clearAlea("ExistsEnrolment returned an error")
                        check
                    }
                    response is SuccessResponse
                    && pushResult is SuccessResponse
                    && check is SuccessResponse -> {
                        val objects = (check.response as ConfigResponse).objects as EnrolmentStatus
                        // The push payload is kept only when it is a String; otherwise it is null.
                        val push = pushResult.response as? String
                        SuccessResponse(EnrolmentStatusWithPush(objects, push))
                    }
                    else -> LoadingResult()
                }
            }).flatMap<StreamResult>(Function<StreamResult, ObservableSource<StreamResult>> { aliveStatus ->
                if (aliveStatus is SuccessResponse) {
                    // Every success built by the merge carries an EnrolmentStatusWithPush, so this cast
                    // holds.
                    val result = aliveStatus.response as EnrolmentStatusWithPush
                    return@Function requestBuilder.startRandomPush(parameters.uniqueId,
                        result.existsEnrolment, result.push, parameters.pinCode, pushToken)
                }
                // Code 20003 keeps the issue flag set, and every other failure clears it.
                if (aliveStatus is FailedResult
                    && aliveStatus.returnCode != 20003) {
                    requestBuilder.clearRandomPushIssue()
                }
                Observable.just(aliveStatus)
            })
        }
    }
}
