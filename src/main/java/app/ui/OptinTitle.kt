package app.ui

/** The title (string id) of an opt-in screen. */
annotation class OptinTitle(val value: Int)
