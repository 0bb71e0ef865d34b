package app.ui

/** The web-service callback (ServiceCallback) as SessionRequest names it. */
typealias AN = ServiceCallback
