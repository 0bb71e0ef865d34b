package app.ui

/** The look of a chart's bars. */
object ChartStyle {
    /** The two ends of a bar's vertical gradient, top colour first. */
    interface ChartOptions {
        val startColor: Int
        val endColor: Int

        class DefaultImpls(override val startColor: Int, override val endColor: Int) : ChartOptions
    }
}
