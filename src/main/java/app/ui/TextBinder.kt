package app.ui

/** setTextOrHide and the other view helpers Kotlin callers reach statically are ViewHelpers' companion. */
typealias TextBinder = ViewHelpers
