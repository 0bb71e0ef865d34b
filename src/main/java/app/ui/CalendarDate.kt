package app.ui

/** The app's date value under the name many screens and parsers use; SmartDate holds it. */
typealias CalendarDate = SmartDate
