package app.ui

/** The stream-result presenter name used by older screens; the same class as [ActionHandler]. */
typealias PresenterRepository = ActionHandler
