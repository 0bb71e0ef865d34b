package app.ui

/**
 * The value the colour, scale, fill and drop indicator animations hand to their listener: the
 * selected and the previous dot's colour, radius and stroke, and the drop's size.
 */
class IndicatorValue : ServiceCall {
    @JvmField var color: Int = 0
    @JvmField var colorReverse: Int = 0
    @JvmField var radius: Int = 0
    @JvmField var radiusReverse: Int = 0
    @JvmField var stroke: Int = 0
    @JvmField var strokeReverse: Int = 0
    @JvmField var width: Int = 0
    @JvmField var height: Int = 0
}
