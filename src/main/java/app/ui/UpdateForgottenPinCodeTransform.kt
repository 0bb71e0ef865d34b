/*
 * Takes the parameters built by UpdateForgottenPinCodeTask and fetches enrolment data to get an
 * AsymKeyInfo. It then starts the forgotten-PIN submission with the unique id and the new PIN;
 * unlike the change flow, no old PIN is sent. A non-success result at either step is emitted
 * unchanged.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

class UpdateForgottenPinCodeTransform(private val owner: RequestBuilder) : Function<StreamResult, Observable<StreamResult>> {
    override fun apply(qi: StreamResult): Observable<StreamResult> = transform(qi)
    private fun transform(qi: StreamResult): Observable<StreamResult> =
        if (qi is SuccessResponse) {
            qi.response.let { response ->
                response as UpdateForgottenPinCodeParameters
            }.let { pinCodeRequest ->
                RequestBuilder.fetchEnrolmentFromUniqueId().flatMap({ qi1 ->
                    if (qi1 is SuccessResponse) {
                        // The casts throw if the fetch succeeds with another payload type, and
                        // flatMap turns that into a stream error.
                        qi1.response.let { response1 ->
                            response1 as SecurityInitNewPinCodeResponse
                        }.let { initResponse ->
                            initResponse.objects as AsymKeyInfo
                        }.let { asymKeyInfo ->
                            RequestBuilder.startSubmitConfirmation(owner, pinCodeRequest.uniqueId, pinCodeRequest.newPinCode, asymKeyInfo)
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
