package app.ui

/** Kotlin callers' name for BaseItemView. */
typealias ItemViewHolder = BaseItemView
