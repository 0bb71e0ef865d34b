package app.ui

/** A server page view under the name the layout helpers use. */
typealias LinkView = SpidView
