package app.ui

/** A request's successful result (its parsed response), under the name request listeners use. */
typealias WsResult = SuccessResponse
