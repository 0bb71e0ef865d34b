package app.ui

/** What a list controller hands its results to first: the dispatcher's interceptor (an empty-state handler, say). */
typealias LoadStateHandler = Filter<StreamKey, StreamResult, SuccessResponse>
