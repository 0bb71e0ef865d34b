/*
 * Forwards non-success results unchanged. Otherwise it sends the transaction validation for the
 * SecuringChannelRequest built by ProcessTransactionTask, passing true first, then this stage's
 * own confirmation flag and PIN.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ProcessInAppTransaction (private val requestBuilder: RequestBuilder, private val isTransactionConfirmed: Boolean,
                               private val pinCode: String?) : Function<StreamResult, Observable<StreamResult>> {
    override fun apply(qi: StreamResult): Observable<StreamResult> {
        if (qi !is SuccessResponse) {
            return Observable.just(qi)
        }
        val w = qi.response as SecuringChannelRequest
        return requestBuilder.sendTransactionValidation(true, isTransactionConfirmed, pinCode, w.uniqueId, w.transaction, w.securingRequestResult, w.channel)
    }
}
