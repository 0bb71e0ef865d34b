package app.ui

/** The handler of a stream's loading and action signals (e.g. a loading dialog) under the name the SPID loading screen uses. */
typealias StreamClient = ActionHandler
