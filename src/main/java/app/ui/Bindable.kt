package app.ui

/** Kotlin callers' name for Binder. */
typealias Bindable = Binder
