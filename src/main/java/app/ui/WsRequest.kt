package app.ui

/** The key of a request's result stream, under the name request listeners use. */
typealias WsRequest = StreamKey
