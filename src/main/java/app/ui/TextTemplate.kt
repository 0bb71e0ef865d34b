package app.ui

/** The {key} text template; the same class as [StringFormatter] (written on branch part-helpersA). */
typealias TextTemplate = StringFormatter
