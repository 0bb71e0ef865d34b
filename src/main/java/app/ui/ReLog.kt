package app.ui

/** HomeActivity's session log: the session-tracking category under its older name. */
typealias ReLog = SessionCategory
