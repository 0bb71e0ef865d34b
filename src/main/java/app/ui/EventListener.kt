/*
 * Receives finished stream results; subclasses must handle failures, while other events are
 * optional.
 */
package app.ui

abstract class EventListener {
    open fun onEvent(result: StreamResult) {}
    abstract fun onFailure(error: FailedResult)
}
