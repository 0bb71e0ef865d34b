/*
 * Receives loading results and stream signals, and holds the current subscription session.
 */
package app.ui

import io.reactivex.disposables.Disposable

abstract class ActionHandler {
    var session: Disposable? = null
    abstract fun onAction(action: LoadingResult)
    abstract fun onSignal(result: StreamResult)
}
