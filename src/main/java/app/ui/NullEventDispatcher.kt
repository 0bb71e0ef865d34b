/*
 * Dispatcher with no interceptor that drops successful results; only the listener and handler are
 * notified.
 */
package app.ui

open class NullEventDispatcher @JvmOverloads constructor(
    listener: EventListener? = null, handler: ActionHandler? = null
): EventDispatcher(listener, handler) {
    final override fun handleEvent(key: StreamKey, result: SuccessResponse) {
    }
}
