package app.ui

/** The mobile-confirmation helper under its other name; the same object as [Logger3]. */
typealias ConfirmHelper = Logger3
