package app.ui

/** The state a keyed stream is put in (refresh, invalidated…): [RefreshState]. */
typealias StreamState = RefreshState
