/*
 * Turns a FailedResult into an error carrying its throwable, so retryWhen can react to it; any
 * other result passes through as a single item.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

object ResultUnwrapper : Function<StreamResult, Observable<StreamResult>> {
    override fun apply(qi: StreamResult): Observable<StreamResult> =
        if (qi is FailedResult) {
            Observable.error(qi.throwable)
        } else {
            Observable.just(qi)
        }
}
