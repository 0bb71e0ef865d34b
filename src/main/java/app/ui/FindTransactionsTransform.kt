/*
 * Takes a route name from a successful upstream result and runs the route check. It tags any
 * returned TransactionBundle with the unique id. When shouldNotifyHome is set and the bundle has
 * transactions, it refreshes the notification feed. Failures pass through unchanged.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FindTransactionsTransform(private val owner: RequestBuilder, private val isAuthenticated: Boolean, private val pushContent: SecurityNotification, private val uniqueId: String?, private val shouldNotifyHome: Boolean) : Function<StreamResult, Observable<StreamResult>> {
    override fun apply(qi: StreamResult): Observable<StreamResult> = transform(qi)
    private fun transform(qi: StreamResult): Observable<StreamResult> =
        if (qi is SuccessResponse) {
            qi.response.let { response ->
                response as String
            }.let { routeName ->
                RequestBuilder.startRouteCheck(owner, routeName, isAuthenticated, pushContent).map({ qi2 ->
                    if (qi2 is SuccessResponse) {
                        // The safe casts let a success without a find-transactions payload or
                        // bundle pass untouched. The bundle is changed in place, so qi2 itself is
                        // returned.
                        qi2.response.let { response1 -> response1 as? SecurityFindTransactionsResponse }
                            ?.let { findResponse -> findResponse.objects as TransactionBundle? }
                            ?.apply { uniqueIdLinkToTransaction = uniqueId }
                    }
                    qi2
                })
                        .doOnNext({ qi3 ->
                            if ((qi3 is SuccessResponse) && shouldNotifyHome && qi3.response.let { response2 -> response2 as? SecurityFindTransactionsResponse }?.let { findResponse -> findResponse.objects as TransactionBundle? }?.transactions?.isNotEmpty() ?: false) {
                                NotificationFeed.refreshNotifications()
                            }
                        })
            }
        } else {
            Observable.just(qi)
        }
}
