package app.ui

/** The stream-result presenter name used by older screens; the same class as [EventDispatcher]. */
typealias Presenter = EventDispatcher
