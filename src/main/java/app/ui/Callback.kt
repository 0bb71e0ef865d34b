package app.ui

/** The chat conversation a message belongs to: the host its message views report to. */
interface Callback
