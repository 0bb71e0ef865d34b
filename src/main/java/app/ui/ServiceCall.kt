package app.ui

import io.reactivex.Emitter

/** A token-authenticated service (TokenServiceBase): its requests' failures go to the stream through handleError. */
interface ServiceCall {
    /** The failure is emitted as the stream's result, then the stream ends, as the request does. */
    fun handleError(emitter: Emitter<StreamResult>, result: FailedResult) {
        emitter.onNext(result)
        emitter.onComplete()
    }
}
