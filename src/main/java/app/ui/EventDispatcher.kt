/*
 * Routes each stream result by type to an optional handler, listener and interceptor. Successful
 * results the interceptor does not claim go to subclasses through handleEvent. setSession passes
 * the subscription on to the handler.
 */
package app.ui

import io.reactivex.disposables.Disposable

abstract class EventDispatcher(
    val listener: EventListener? = null,
    val handler: ActionHandler? = null,
    val interceptor: Filter<StreamKey, StreamResult, SuccessResponse>? = null
): DisposableListener {

    override fun setSession(session: Disposable?) {
        handler?.session = session
    }

    override fun dispatch(key: StreamKey, it: StreamResult) {
        if (it is SuccessResponse || it is FailedResult) {
            handler?.onSignal(it)
            listener?.onEvent(it)
            interceptor?.onEvent(it)
        }
        if (it is SuccessResponse) {
            // A matching interceptor consumes the success, so handleEvent is skipped. With no
            // interceptor, handleEvent always runs.
            if (interceptor != null && interceptor?.predicate?.invoke(key, it) == true) interceptor?.onResult(it)
            else handleEvent(key, it)
            return
        }
        if (it is LoadingResult) handler?.onAction(it)
        else if (it is FailedResult) listener?.onFailure(it)
    }

    abstract fun handleEvent(key: StreamKey, result: SuccessResponse)
}
