package app.ui

/** The full-screen error listener of a fragment (retry action, message provider) under the name its callers use. */
typealias ErrorHandler = ErrorPresenter
