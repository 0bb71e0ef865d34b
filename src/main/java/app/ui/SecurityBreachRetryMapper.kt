/*
 * Turns a fetched LabeledCode into the handler's processing observable and forwards forceRefresh;
 * responses that are not a success are emitted again unchanged.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

class SecurityBreachRetryMapper(
    private val handler: SecurityBreachHandler,
    private val forceRefresh: Boolean
) : Function<LinkResponse, Observable<LinkResponse>?> {

    override fun apply(response: LinkResponse): Observable<LinkResponse>? {
        return if (response is LinkResponseSuccess) {
            val data = response.response
            val lc = if (data is LabeledCode) data else null
            // A success without a LabeledCode payload yields null rather than an observable.
            lc?.let {
                handler.process(it, forceRefresh)
            }
        } else {
            Observable.just(response)
        }
    }
}
