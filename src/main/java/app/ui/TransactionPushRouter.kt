/*
 * When a security push is present, stamps its route URL on every transaction of an account
 * response. Non-success results pass through unchanged.
 */
package app.ui

import io.reactivex.functions.Function

internal class TransactionPushRouter (private val pushContent: SecurityNotification?) : Function<StreamResult, StreamResult> {
    override fun apply(qi: StreamResult): StreamResult {
        if (qi !is SuccessResponse) {
            return qi
        }
        val be = qi.response as? AccountResponse
        if (pushContent != null && be != null) {
            val a = be.objects as TransactionBundle?
            if (a != null) {
                val transactions = a.transactions
                if (transactions != null) {
                    for (n in transactions) {
                        n.transactionValidationRouteUrl = pushContent.routeUrl
                    }
                }
            }
        }
        // A success whose response is not an AccountResponse comes back wrapping null.
        return SuccessResponse(be)
    }
}
