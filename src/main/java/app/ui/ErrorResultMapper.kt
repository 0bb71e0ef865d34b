package app.ui

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Turns a Throwable into a FailedResult emitted through Observable.just, so errors arrive as ordinary
 * StreamResult values.
 */
object ErrorResultMapper : Function<Throwable, Observable<StreamResult>> {

	override fun apply(o: Throwable): Observable<StreamResult> =
            Observable.just(FailedResult(o) as StreamResult)
}
