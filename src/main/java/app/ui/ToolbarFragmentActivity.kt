package app.ui

/** A single-fragment screen under a toolbar, animated unless isAnimated says no (BaseActivity3). */
typealias ToolbarFragmentActivity = BaseActivity3
