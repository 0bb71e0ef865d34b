package app.ui

/**
 * The chart style configuration held by [GradientPaints.styleConfig]; no caller reads a member of it.
 */
class StyleConfig
