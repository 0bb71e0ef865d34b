package app.ui

/** A text with {key} placeholders filled by put: [StringFormatter]. */
typealias StringTemplate = StringFormatter
