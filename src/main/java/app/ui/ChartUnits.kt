package app.ui

/**
 * Turns a pixel text size into the unit the chart library takes for text (it multiplies sizes by
 * the density), so the text keeps the pixel size it was resolved to.
 */
fun Float.dpToSp(): Float = this / EIApplication.instance.resources.displayMetrics.density
