package app.ui

/** A member-less tag for the app's singleton helpers (the same as Marker2). */
typealias AppComponent = Marker2
