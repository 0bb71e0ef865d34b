package app.ui

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Adds an optional formatter, x and y offsets defaulting to 0, and a required grouped flag to the
 * chart library's BarDataSet.
 */
open class ExtendedBarDataSet(yVals: List<BarEntry>, val formatter: ((value: Any?,
    entry: Entry?, dataSetIndex: Int,
    viewPortHandler: ViewPortHandler?,
    multi7dRatio: Any?, barsAreStacked: Boolean) -> String)? = null,
    val offsetX:Float=0f,
    val offsetY:Float=0f,
    val grouped:Boolean,
    label: String = ""): BarDataSet(yVals, label) {
}
