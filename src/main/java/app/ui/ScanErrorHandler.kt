/*
 * Turns any error into an observable emitting one fresh CustomDataHolder, so a failed scan still
 * yields a result.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object ScanErrorHandler : Function<Throwable, ObservableSource<out CustomDataHolder>> {
    override fun apply(err: Throwable): Observable<CustomDataHolder> {
        return Observable.just(CustomDataHolder())
    }
}
