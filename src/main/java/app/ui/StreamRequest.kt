package app.ui

/** A keyed request stream (key, stream, hot) under the name the link resolver uses. */
typealias StreamRequest = CachedStream
