/*
 * Takes the ChangePinCodeParameters made by ChangePinCodeTask and fetches enrolment data to get an
 * AsymKeyInfo. It then starts the PIN-change call with the unique id, the old PIN and the new PIN.
 * A non-success result at either step is emitted unchanged, so later stages see failures rather
 * than losing them.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

class ChangePinCodeTransform(private val owner: RequestBuilder) : Function<StreamResult, Observable<StreamResult>> {
    override fun apply(qi: StreamResult): Observable<StreamResult> = transform(qi)
    private fun transform(qi: StreamResult): Observable<StreamResult> =
        if (qi is SuccessResponse) {
            // These casts, and the ones below, throw if a success carries another payload type;
            // inside flatMap that becomes a stream error.
            qi.response.let { response ->
                response as ChangePinCodeParameters
            }.let { pinChangeRequest ->
                RequestBuilder.fetchEnrolmentFromUniqueId().flatMap({ qi1 ->
                    if (qi1 is SuccessResponse) {
                        qi1.response.let { response1 ->
                            response1 as SecurityInitNewPinCodeResponse
                        }.let { initResponse ->
                            initResponse.objects as AsymKeyInfo
                        }.let { asymKeyInfo ->
                            RequestBuilder.startCancelTransaction(owner, pinChangeRequest.uniqueId, pinChangeRequest.oldPinCode, pinChangeRequest.newPinCode, asymKeyInfo)
                        }
                    } else {
                        Observable.just(qi1)
                    }
                })
            }
        } else {
            Observable.just(qi)
        }
}
