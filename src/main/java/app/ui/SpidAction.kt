package app.ui

/** A SPID action (title, type, link) under the name the selection list uses. */
typealias SpidAction = Action
