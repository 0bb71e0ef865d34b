/*
 * Turns each push-token result into the stream that registers it. A success zips a
 * secure-enrolment branch with PushStreams.handlePushToken and merges them through ResultMerger.
 * Any other result passes through unchanged, and a FailedResult also clears AppLaunchObserver's
 * subscription.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

object PushTokenResultMapper : Function<StreamResult, Observable<out StreamResult>> {

    override fun apply(streamResult: StreamResult): Observable<out StreamResult> {
        val stream: Observable<out StreamResult>
        if (streamResult is SuccessResponse) {

            val token = streamResult.response as String

            val secureLoginStrream: Observable<out StreamResult>

            // Outside a secure environment, the enrolment branch counts as a success.
            if (RequestBuilder.isSecureEnvironment()) {
                val builder = RequestBuilder()
                val prefTag = loadPrefTag()
                // With no enrolled id the branch fails, so the merged result is FailedResult
                // unless the push item is a LoadingResult.
                if (prefTag != null) {
                    // An id that is not usable skips the enrolment check and counts as success.
                    if (ConfirmHelper.isUsableId(prefTag)) {
                        secureLoginStrream = builder.checkExistingEnrolment()
                                .stream
                                .flatMap(CheckEnrolmentTransform(builder, token, prefTag))
                    } else {
                        secureLoginStrream = Observable.just(SuccessResponse())
                    }
                } else {
                    secureLoginStrream = Observable.just(FailedResult())
                }
            } else {
                secureLoginStrream = Observable.just(SuccessResponse())
            }

            val pushStream = PushStreams.handlePushToken(token)
            // Observable.just emits once, so zip pairs it only with the push stream's first item.
            stream = Observable.zip(secureLoginStrream, pushStream, ResultMerger)
        } else {

            if (streamResult is FailedResult) {
                // Clearing the shared field lets the next activity creation start a fresh load.
                AppLaunchObserver.disposeSubscription()
            }

            stream = Observable.just(streamResult)
        }
        return stream
    }

    /** The id of the user enrolled on this device (the session's, else the one saved user enrolled). */
    private fun loadPrefTag(): String? = CryptoHelper.getEnrolledId()
}
