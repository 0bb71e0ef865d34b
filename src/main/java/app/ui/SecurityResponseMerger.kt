/*
 * Combines an array of parallel results. If all failed, it returns the first failure; if any is
 * still loading, the whole stays loading. Otherwise a success carrying transactions is preferred
 * over the first success.
 */
package app.ui

import io.reactivex.functions.Function

object SecurityResponseMerger : Function<Array<Any>, StreamResult> {
    override fun apply(os: Array<Any>): StreamResult {
        // An empty array passes this all check, and first() then throws NoSuchElementException.
        if (os.all { it is FailedResult }) {
            return os.filterIsInstance<FailedResult>().first()
        }
        if (os.any { it is LoadingResult }) {
            return LoadingResult()
        } else {
            // A success response that carries at least one transaction wins
            val validResponseWithTransaction = os.filterIsInstance<SuccessResponse>()
                .firstOrNull { v ->
                    val be = v.response as? AccountResponse
                    val a = be?.objects as TransactionBundle?
                    val size = a?.transactions?.size ?: 0
                    size > 0
                }
            // For example, [failed, success with no transactions, success with two] returns the
            // third. Failures are ignored once no result is loading.
            if (validResponseWithTransaction != null) {
                return validResponseWithTransaction
            }
            return os.filterIsInstance<SuccessResponse>().first()
        }
    }
}
