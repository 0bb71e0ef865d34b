package app.ui

/** A keyed request stream under the name the folder search and list screens use. */
typealias ServiceRequest = CachedStream
