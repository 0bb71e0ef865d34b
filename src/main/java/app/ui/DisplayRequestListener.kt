package app.ui

/**
 * A request listener that shows failures through [errorDisplay] and loading through
 * [loadingDisplay]; a success goes to [onSuccess] with the request's key and result.
 */
abstract class DisplayRequestListener(errorDisplay: EventListener?, loadingDisplay: ActionHandler?) :
    EventDispatcher(errorDisplay, loadingDisplay) {

    abstract fun onSuccess(request: WsRequest, result: WsResult)

    final override fun handleEvent(key: StreamKey, result: SuccessResponse) = onSuccess(key, result)
}
