package app.ui

/**
 * The chart style holder held by [GradientPaints.styleHolder]; no caller reads a member of it.
 */
class StyleHolder
