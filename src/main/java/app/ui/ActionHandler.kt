package app.ui

import app.ui.UW

abstract class ActionHandler {
    /**
     * Set by EventDispatcher.setSession.
     */
    var session: UW? = null
    abstract fun onAction(action: LoadingResult)
    abstract fun onSignal(result: StreamResult)
}
