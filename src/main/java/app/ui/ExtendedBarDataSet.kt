package app.ui

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/**
 * Adds an optional formatter, x and y offsets defaulting to 0, and a required grouped flag to the
 * chart library's BarDataSet. The formatter is the bar gradient GradientBarRenderer paints with
 * (it reads formatter.startColor/endColor); read through getters by that Java renderer.
 */
open class ExtendedBarDataSet(yVals: List<BarEntry>, val formatter: ChartStyle.ChartOptions? = null,
    val offsetX:Float=0f,
    val offsetY:Float=0f,
    val grouped:Boolean,
    label: String = ""): BarDataSet(yVals, label) {
}
