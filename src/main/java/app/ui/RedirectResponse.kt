package app.ui

/** A server page response under the name the page handlers use. */
typealias RedirectResponse = SpidResponse
