/*
 * Reads the EnrolmentStatus from a successful enrolment-existence result. It starts a validation,
 * with a success notice, only in one case: the user is fully enrolled and has a stored push token
 * that differs from the given one. Every other success becomes an empty SuccessResponse, and
 * failures pass through unchanged.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

class CheckEnrolmentTransform(private val owner: RequestBuilder, private val pushTokenFromGoogle: String?, private val uniqueId: String?) : Function<StreamResult, Observable<out StreamResult>> {
    override fun apply(qi: StreamResult): Observable<out StreamResult> = checkEnrolment(qi)
    private fun checkEnrolment(qi: StreamResult): Observable<out StreamResult> =
        if (qi is SuccessResponse) {
            qi.response.let { response -> response as SecurityExistsEnrolmentResponse }
                .let { enrolmentResponse -> enrolmentResponse.objects as EnrolmentStatus }
                .let { enrolmentStatus ->
                    val pushToken = enrolmentStatus.pushToken
                    val isEnrolled: Boolean = enrolmentStatus.isIsEnrolled()
                    // Example: enrolled, complete, stored token "a", given "b" starts the
                    // validation. A null stored token or equal tokens do not. A null
                    // pushTokenFromGoogle against a stored token counts as different.
                    if (isEnrolled && !enrolmentStatus.isIncompleteEnrolment && enrolmentStatus.pushToken != null && pushTokenFromGoogle != pushToken) RequestBuilder.startValidation(owner, uniqueId, enrolmentStatus, pushTokenFromGoogle).doOnNext(EnrolmentNotifier)
                    else Observable.just(SuccessResponse())
                }
        } else {
            Observable.just(qi)
        }
}
