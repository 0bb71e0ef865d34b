package app.ui

/** A notification card's date (SmartDate; the no-argument form is now). */
typealias NotificationDate = SmartDate
