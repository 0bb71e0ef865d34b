package app.ui

import app.ui.Vd
import io.reactivex.Observable

/**
 * Turns a Throwable into a FailedResult emitted through Observable.just, so errors arrive as ordinary
 * StreamResult values.
 */
object ErrorResultMapper : Vd<Throwable, Observable<StreamResult>> {

	override fun auX(o: Throwable): Observable<StreamResult> =
            Observable.just(FailedResult(o) as StreamResult)
}
