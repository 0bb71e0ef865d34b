/*
 * Turns a successful result holding a secret key into a device-action request that delivers the
 * enrolment code. It rejects the server's reply unless its public key hash is one of those bundled
 * in the app resources. Non-success input is re-emitted as is, and each item of the request stream
 * is checked on its own.
 */
package app.ui

import com.cic_prod.bad.R

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class PageSubmitMapper(private val requestBuilder: RequestBuilder,
                                private val method: DeliveryMethod,
                                private val action: DeviceAction,
                                private val inputHiddenKey: String,
                                private val inputHiddenValue: String,
                                private val backupInputHiddenKey: String,
                                private val backupInputHiddenValue: String) :
        Function<Any, Any> {

    override fun apply(o: Any): Any = submitPage(o as StreamResult)

    fun submitPage(result: StreamResult): Observable<StreamResult> {
        var observable: Observable<StreamResult>

        if (result is SuccessResponse) {
            val secretKey = result.response as String
            // A fresh random nonce for each submission, sent with the secret key and the
            // hidden-field key/value pairs.
            val nonce = CryptoHelper.generateRandomNumber()
            observable = DeviceActionRequest(secretKey, nonce, method, action,
                    inputHiddenKey, inputHiddenValue, backupInputHiddenKey, backupInputHiddenValue).asObservable()
            observable = observable.map { result ->
                var ret = result

                if (ret is SuccessResponse) {
                    val contactResponse = ret.response as SecurityDeliverEnrolmentCodeResponse
                    val deliveryResult = contactResponse.objects as DeliveryResult
                    val keyHash = deliveryResult.serverPublicKeyHash
                    // Matching is exact string equality against the public_key_hashes array. If
                    // the array is empty, every successful reply is rejected.
                    val listHashes = listOf(*EIApplication.instance.getResources().getStringArray(R.array.public_key_hashes))
                    // An unknown hash shows an error and replaces the success with an empty
                    // FailedResult, so downstream sees a failure.
                    if (!listHashes.contains(keyHash)) {
                        requestBuilder.showErrorResource(R.string.public_key_not_recognized)
                        ret = FailedResult()
                    }
                }

                ret
            }
        } else {
            observable = Observable.just(result)
        }

        return observable
    }
}
