package app.ui

/** The printing service slot of the navigation config; the app's (PlaceholderItem) adds nothing. */
open class PrintService
