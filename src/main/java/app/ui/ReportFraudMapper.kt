/*
 * Starts a transaction check for a successful ReportFraudParameters result and records a past
 * operation on each successful reply. Other results pass through unchanged.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ReportFraudMapper(private val requestBuilder: RequestBuilder, private val transaction: ValidationTransaction?) : Function<StreamResult, Observable<StreamResult>> {

    override fun apply(o: StreamResult): Observable<StreamResult> = mapReportFraud(o)

    fun mapReportFraud(result: StreamResult): Observable<StreamResult> {
        var ret: Observable<StreamResult>

        if (result is SuccessResponse) {
            val pendingTransaction = result.response as ReportFraudParameters
            // The check uses the unique id and transaction carried in the parameters, not the
            // constructor's transaction.
            ret = requestBuilder.startTransactionCheck(pendingTransaction.uniqueId, pendingTransaction.transaction)
            ret = ret.doOnNext { result ->
                if (result is SuccessResponse) {
                    // Remember the transaction as a past operation
                    val collection = PastOperationStore.loadPastOperations()
                    // transaction is nullable, so a null constructor argument stores a
                    // PastOperation with a null id. Each successful emission appends a new entry
                    // before saving under PAST_OPERATIONS_KEY.
                    collection.add(PastOperation(transaction?.transactionId))
                    LocalStorage.save("PAST_OPERATIONS_KEY", collection)
                }
            }
        } else {
            ret = Observable.just(result)
        }

        return ret
    }

}
