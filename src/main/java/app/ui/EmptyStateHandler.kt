package app.ui

/** The results an empty-state handler sees besides the empty success: any stream result. */
typealias StreamEvent = StreamResult

/**
 * The empty-state interceptor of an EventDispatcher: every result first reaches hideEmptyState;
 * a success for which the check holds (the content is empty) then goes to showEmptyState instead
 * of the dispatcher's own handling.
 */
abstract class EmptyStateHandler(emptyCheck: (StreamKey, SuccessResponse) -> Boolean) :
    Filter<StreamKey, StreamResult, SuccessResponse>(emptyCheck) {

    abstract fun showEmptyState(result: SuccessResponse)

    abstract fun hideEmptyState(event: StreamEvent)

    final override fun onEvent(result: StreamResult) = hideEmptyState(result)

    final override fun onResult(result: SuccessResponse) = showEmptyState(result)
}
