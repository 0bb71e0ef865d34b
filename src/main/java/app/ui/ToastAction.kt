/*
 * Dials a string response as a phone number using the LinkActions context; any other response does
 * nothing.
 */
package app.ui

internal class ToastAction(private val factory: ToastActionFactory, resultHandler: ActionHandler?) : EventDispatcher(handler = resultHandler) {
    override fun handleEvent(key: StreamKey, event: SuccessResponse) {
        (event.response as? String)?.let {
            IntentUtils.dialNumber(factory.linkActions.context, it)
        }
    }
}
