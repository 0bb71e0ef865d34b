package app.ui

/** The app-wide debug log helpers (log(queue, message)) under the name the splash stream uses. */
typealias DebugLog = AppHelpers
