package app.ui

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/**
 * Adds an optional formatter, x and y offsets defaulting to 0, and a required grouped flag to the
 * chart library's BarDataSet. The formatter is the bar gradient GradientBarRenderer paints with
 * (it reads formatter.startColor/endColor); fields are plain for that Java renderer.
 */
open class ExtendedBarDataSet(yVals: List<BarEntry>, @JvmField val formatter: ChartStyle.ChartOptions? = null,
    @JvmField val offsetX:Float=0f,
    @JvmField val offsetY:Float=0f,
    @JvmField val grouped:Boolean,
    label: String = ""): BarDataSet(yVals, label) {
}
