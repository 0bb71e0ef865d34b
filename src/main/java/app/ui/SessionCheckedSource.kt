/*
 * Observable source that runs a stored request only while the session is valid. In that case it
 * extends the session timeout and emits a loading result. It then emits a success result for each
 * value, or passes a failure to the token service's error handling. With no valid session it emits
 * a session failure instead.
 */
package app.ui

import com.ei.webservice.exceptions.SessionException
import io.reactivex.Emitter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.functions.Consumer

class SessionCheckedSource(private val tokenService: TokenServiceBase, private val single: Single<*>) : ObservableOnSubscribe<StreamResult> {

    override fun subscribe(emitter: ObservableEmitter<StreamResult>) {
        if (SessionManager.isValid()) {
            SessionManager.extendTimeout()

            emitter.onNext(LoadingResult())

            single.observeOn(AppSchedulers.scheduler()).subscribe(
            EmitterNextObserver(emitter),
            Consumer<Throwable> {
                // Every request error is reported with a session error message, whatever its
                // cause.
                tokenService.handleError(emitter, FailedResult(it, -1, BaseActivity2.getErrorMessage2(SessionException())))
            })
        } else {

            emitter.onNext(FailedResult(SessionException(), -1, BaseActivity2.getErrorMessage2(SessionException())))
        }
    }

    private class EmitterNextObserver(private val emitter: Emitter<StreamResult>) : Consumer<Any?> {

        override fun accept(value: Any?) {
            emitter.onNext(SuccessResponse(value))
        }
    }
}
