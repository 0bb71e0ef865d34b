package app.ui

// A string template with named placeholders, filled by put/with and built by format/build.
typealias TemplateFormatter = StringFormatter
