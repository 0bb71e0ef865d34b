package app.ui

/** A keyed stream as the screens subscribe to it: [CachedStream]. */
typealias StreamDefinition = CachedStream
