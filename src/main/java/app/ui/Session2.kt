package app.ui

/** The session manager under the name some callers use (Session2.disconnect). */
typealias Session2 = SessionManager
