package app.ui

// The main-thread helpers (runOnUiThread, scheduleDelayed) live in Scheduler; UiThreadUtils is
// the name its callers use.
typealias UiThreadUtils = Scheduler
