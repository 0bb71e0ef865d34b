package app.ui

/** The look of a chart's bars. */
object ChartStyle {
    /** The two ends of a bar's vertical gradient, top colour first (plain fields: the Java renderer reads them). */
    open class ChartOptions(@JvmField val startColor: Int, @JvmField val endColor: Int) {
        /** The options as the charts build them. */
        class DefaultImpls(startColor: Int, endColor: Int) : ChartOptions(startColor, endColor)
    }
}
