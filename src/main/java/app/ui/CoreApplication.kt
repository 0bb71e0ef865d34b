package app.ui

/** The application singleton (getInstance, currentActivity) under the name the link code uses. */
typealias CoreApplication = EIApplication
