/*
 * Acts as an RxJava flatMap function that turns a server response for one LabeledCode into an
 * observable. A successful payload is verified against the request's code and text. When it is
 * valid, the pins it carries are stored on the handler, the matching finish steps on
 * SecurityBreachHandler run, and the outcome is emitted as a VerificationResult. Error 1001
 * triggers a retry and returns the handler's pending observable; other errors pass through, and
 * 1002 also marks failure.
 */
package app.ui

import com.cic_prod.bad.R
import io.reactivex.Observable
import io.reactivex.functions.Function

class SecurityBreachResponseMapper(
    private val handler: SecurityBreachHandler,
    private val request: LabeledCode
) : Function<LinkResponse, Observable<out LinkResponse>> {

    override fun apply(response: LinkResponse): Observable<out LinkResponse> {
        return when (response) {
            is LinkResponseSuccess -> {
                val data = response.response
                // A payload that is not a PinCertificateResponse becomes null and is still passed
                // to verify.
                val pdc = if (data is PinCertificateResponse) data else null
                val valid = PinStorage.verify(
                    pdc,
                    request.code,
                    request.text
                )
                when (valid) {
                    // A null result triggers no side effect but is still emitted below.
                    null -> {
                    }
                    true -> {
                        // Each group is handled on its own; a missing SPKI skips the group, and
                        // for bank and apic a null pin also skips the finish call.
                        pdc?.bankHostnameSpki?.let {
                            PinManager.findPin(it)?.let { pin ->
                                handler.storePin(pin)
                                SecurityBreachHandler.finishBankPins()
                            }
                        }
                        pdc?.additionalPins?.forEach {
                            handler.storePin(it)
                        }
                        pdc?.pfmHostnameSpki?.let {
                            SecurityBreachHandler.setPfmHostname(it)
                            // The hostname is read back after being set and is bound only if
                            // non-null; finishPfmPins runs either way.
                            SecurityBreachHandler.pfmHostname()?.let { hostname ->
                                handler.bindPfm(hostname)
                            }
                            SecurityBreachHandler.finishPfmPins()
                        }
                        pdc?.apicHostnameSpki?.let {
                            val label = AppContext.instance.getString(R.string.server)
                            PinManager.buildPin(label, it)?.let { pin ->
                                handler.storePin(pin)
                                SecurityBreachHandler.finishApicPins()
                            }
                        }
                    }
                    false -> {
                        handler.showRejected()
                    }
                }
                Observable.just(LinkResponseSuccess(VerificationResult(valid)))
            }
            is ErrorResponse -> {
                // 1001: retry with the same code, 1002: give up
                if (response.returnCode == 1001) {
                    handler.retryWithCode(request.code)
                    handler.pendingState().observable
                } else {
                    if (response.returnCode == 1002) {
                        handler.markFailed()
                    }
                    Observable.just(response)
                }
            }
            else -> Observable.just(response)
        }
    }
}
