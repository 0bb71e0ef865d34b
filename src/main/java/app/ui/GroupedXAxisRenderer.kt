/*
 * Draws two-line x-axis labels for a bar chart, giving the label under the first highlighted bar
 * its own styled paint. That paint, the line spacing and the text size difference are resolved
 * lazily on first draw from the chart's context. Unhighlighted labels are pushed down by the size
 * difference so their second line sits level with a highlighted label's second line.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Paint

import com.cic_prod.bad.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

internal class GroupedXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer,
    private val chart: BarChart
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {
    /**
     * Copy of the axis label paint taken on first draw, then overridden with whichever typeface,
     * size and colour the resolved text appearance defines.
     */
    private val paintLazy = lazy {
        Paint(mAxisLabelPaint).apply {
            val appearance = TextAppearance.resolve(chart.context, 2131886516)
            appearance.typeface?.also { typeface = it }
            appearance.fontSize?.also { textSize = it }
            appearance.fontColor?.also { color = it }
        }
    }
    private val lineSpacing = lazy { chart.context.resources.getDimension(R.dimen.chartLabelLineSpacing) }

    /**
     * Highlighted text size minus normal text size, e.g. 14 and 12 give a 2 px shift for
     * unhighlighted labels.
     */
    private val textSizeDelta = lazy { paintLazy.value.textSize - mAxisLabelPaint.textSize }

    override fun drawLabel(
        c: Canvas,
        formattedLabel: String,
        x: Float,
        y: Float,
        anchor: MPPointF,
        angleDegrees: Float
    ) {
        // Matches the first highlight to this label by truncated x, e.g. drawX 120.7 and x 120.2
        // both give 120; null or empty highlights give false.
        val isHighlighted = chart.highlighted?.takeUnless { it.isEmpty() }?.get(0)?.drawX?.toInt() == x.toInt()
        val paint = if (isHighlighted) paintLazy.value else mAxisLabelPaint
        var computedShift = 0f

        // With 14 and 12, a normal label's second line lands at y + 12 + 2 + spacing, the same as
        // a highlighted label's y + 14 + spacing.
        if (!isHighlighted) computedShift += textSizeDelta.value

        // Splits on newlines and drops trailing empty pieces; the label must hold at least two
        // lines, and only the first two are drawn.
        val lines = formattedLabel
            .split("\n".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        Utils.drawXAxisValue(c, lines[0], x, y + computedShift, paint, anchor, angleDegrees)

        Utils.drawXAxisValue(c, lines[1], x, y + paint.textSize + computedShift + lineSpacing.value, paint, anchor, angleDegrees)
    }
}
