/*
 * Sends the transaction validation for a successful parameters result. It records the transaction
 * as a past operation whenever the server answers with success or with failure code 1041. Other
 * input results are re-emitted unchanged.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ProcessWebTransactionMapper(private val requestBuilder: RequestBuilder,
                                           private val isTransactionConfirmed: Boolean,
                                           private val pinCode: String?,
                                           private val authenticationMode: AuthMethod,
                                           private val transaction: ValidationTransaction) : Function<Any, Any> {

    override fun apply(o: Any): Any = processWebTransaction(o as StreamResult)

    fun processWebTransaction(result: StreamResult): Observable<StreamResult> {
        var ret: Observable<StreamResult>

        if (result is SuccessResponse<*>) {
            val transactionKey = result.response as ProcessWebTransactionParameters

            // The uniqueId and transaction sent come from the incoming parameters, while the
            // past-operation record below uses the constructor's transaction id.
            ret = requestBuilder.sendTransactionValidation(false, isTransactionConfirmed, pinCode, transactionKey.uniqueId,
                    transactionKey.transaction, authenticationMode = authenticationMode)
            // doOnNext runs for every emitted item, so each qualifying emission loads the stored
            // list, appends one entry and saves it under PAST_OPERATIONS_KEY. Duplicates are not
            // filtered.
            ret = ret.doOnNext { result ->
                if (result is SuccessResponse<*> || result is FailedResult<*> && result.returnCode == 1041) {
                    // Remember the transaction as a past operation
                    val collection = PastOperationStore.loadPastOperations()
                    collection.add(PastOperation(transaction.transactionId))
                    LocalStorage.save("PAST_OPERATIONS_KEY", collection)
                }
            }
        } else {
            ret = Observable.just(result)
        }

        return ret
    }

}
