package app.ui

import com.github.mikephil.charting.data.BarEntry

/**
 * A bar series of the balance chart: its gradient, bar width and corner radius in pixels, and
 * whether the values are labelled. The gradient renderer paints the formatter's gradient and uses
 * offsetX as the corner radius.
 */
class BalanceDataset(
    entries: List<BarEntry>,
    val gradientBrush: ChartStyle.ChartOptions,
    val barWidth: Float,
    val barCornerRadius: Float,
    val showLabel: Boolean
) : ExtendedBarDataSet(entries, formatter = gradientBrush, offsetX = barCornerRadius, grouped = false) {
    init {
        setDrawValues(showLabel)
    }
}
