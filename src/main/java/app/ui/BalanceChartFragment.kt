/*
 * Builds a bar chart of money totals per period from monthly category stats and lets the user
 * select a period on it. inflate copies the stats, pads a three-month grouping with zero-amount
 * months, keeps the categories the mode needs, groups the months into periods and stores one list
 * of labelled sums per period in entries. renderChart turns each period into bars at x equal to
 * the period's position in that map. Selecting a bar, by touch or by code, goes through
 * highlightAndCenter. That method highlights the bar, publishes a PfmFilterState on the stream
 * kept in SourceHolder.source, which every instance shares, and centers the bar, waiting for any
 * running fling to finish first.
 */
package app.ui

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.ui.Scheduler.scheduleDelayed
import java.util.Calendar
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class BalanceChartFragment(
    private val transactions: List<PfmCategoryStats>,
    private val showAxisLabels: Boolean = true,
    private val mode: OperationFilter = OperationFilter.INCOMES_AND_SPENDINGS,
    private var range: ChartGrouping = ChartGrouping.ONE_MONTH,
    private val category: TransactionCategory? = null
) :
    BaseItem(R.layout.re_element_pfm_balance) {

    companion object {
        /**
         * Returns the shared stream, creating and storing it if absent. It is the same object
         * inflate creates, so subscribers share one stream whichever runs first.
         */
        fun observeState(): EventStream<PfmFilterState> {
            return SourceHolder.source ?: FilterSource.create<PfmFilterState>().apply { SourceHolder.source = this }
        }

        /**
         * Mutates v in place and relies on it being in date order. It prepends zero-amount months
         * from January up to the first entry's month in that year, then appends months so the last
         * month closes a group of chunk months counted from January. Example with chunk 3: a first
         * entry in April (MONTH 3) gets January to March inserted, and a last entry in May (MONTH
         * 4) gives 3 - 4 % 3 - 1 = 1 extra month, June.
         */
        private fun addPlaceholderMonths(v: ArrayList<PfmCategoryStats>, category2Id: String?, chunk: Int) {
            val currency = v.firstOrNull()?.money?.currency
            val firstYear = v.firstOrNull()?.dateStart?.let { Calendar.getInstance().apply { timeInMillis = it.timeInMillis }.get(Calendar.YEAR) }
            v.firstOrNull()?.dateStart?.let {
                val cal = Calendar.getInstance().apply { time = it.date }
                // MONTH is zero-based, so downTo(1) yields one insertion per earlier month. Each
                // one is inserted at index 0 in descending order, which leaves them ascending.
                val firstMonth = cal.get(Calendar.MONTH)
                // Add empty months before the first one
                firstMonth.downTo(1).forEach { i ->
                    Calendar.getInstance()
                        .apply {
                            set(Calendar.DAY_OF_MONTH, this.getActualMinimum(Calendar.DAY_OF_MONTH))
                            set(Calendar.MONTH, i - 1)
                            set(Calendar.YEAR, firstYear ?: 0)
                        }
                        .let { beforeDate ->
                            v.add(
                                0, PfmCategoryStats(
                                    categoryId = category2Id ?: "",
                                    dateStart = SmartDate(beforeDate.timeInMillis),
                                    dateEnd = SmartDate(beforeDate.timeInMillis).endOfMonth(),
                                    money = Money2(0.0, currency),
                                )
                            )
                        }
                }
            }
            // Add empty months after the last one to complete its chunk
            val lastYear = v.lastOrNull()?.dateStart?.let { Calendar.getInstance().apply { timeInMillis = it.timeInMillis }.get(Calendar.YEAR) } ?: 0
            // The day is set to the month's minimum before the month changes, so a short current
            // month cannot roll the date over. When the last month already ends a group, for
            // example June with 5 % 3 = 2, the range below is empty.
            val candidateLast = v.lastOrNull()?.dateStart?.let { it -> Calendar.getInstance().apply { time = it.date }.get(Calendar.MONTH) } ?: 0
            (1..(chunk - (candidateLast % chunk) - 1)).forEach { last ->
                Calendar.getInstance()
                    .apply {
                        set(Calendar.DAY_OF_MONTH, this.getActualMinimum(Calendar.DAY_OF_MONTH))
                        set(Calendar.MONTH, last + candidateLast)
                        set(Calendar.YEAR, lastYear)
                    }
                    .let { afterDate ->
                        v.add(
                            PfmCategoryStats(
                                categoryId = category2Id ?: "",
                                dateStart = SmartDate(afterDate.timeInMillis),
                                dateEnd = SmartDate(afterDate.timeInMillis).endOfMonth(),
                                money = Money2(0.0, currency),
                            )
                        )
                    }
            }
        }
    }

    /**
     * Assigned in inflate; renderChart and highlightAndCenter assume it is set.
     */
    private lateinit var chart: BarChart

    /**
     * Set by BalanceTouchListener.computeScroll while a fling may be running. While it is true, an
     * animated highlightAndCenter stores its centering in pendingCenter instead of running it.
     */
    private var centerOnScroll: Boolean = false
    /**
     * Consumed and cleared by the next computeScroll, which stops the fling first.
     */
    private var pendingCenter: Runnable? = null
    /**
     * Keys are sorted by ComparableDateRange, and a key's position in iteration order is the bar's
     * x index. getPeriodAt, indexOfPeriod and the axis formatter all depend on that order.
     */
    lateinit var entries: TreeMap<ComparableDateRange, List<LabeledAmount>>

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        return super.inflate(inflater, parent).apply {
            chart = findViewById(R.id.chart)
            // Makes sure highlightAndCenter has a stream to publish to, even if nobody has called
            // observeState.
            if (SourceHolder.source == null) {
                SourceHolder.source = FilterSource.create()
            }
            // A fresh map on each inflate, so periods from an earlier inflation do not stay in it.
            entries = TreeMap()

            // A null id keeps every category; this is the incomes and spendings mode.
            val selectedCategory2Id = when (mode) {
                OperationFilter.ONLY_INCOMES -> RootCategory.INCOME.id
                OperationFilter.ONLY_SPENDINGS -> RootCategory.SPENDINGS.id
                OperationFilter.PFM_CATEGORY -> category?.id
                else -> null
            }

            // The copy keeps the placeholder months out of the constructor's list.
            val filteredStats = ArrayList(transactions)
                .let {
                    // Placeholders carry the selected category id, or an empty id when none is
                    // selected, so they pass the filter below and fill the gaps in their periods.
                    if (range == ChartGrouping.THREE_MONTHS) {
                        addPlaceholderMonths(
                            it,
                            selectedCategory2Id,
                            ChartGrouping.THREE_MONTHS.numberOfMonthsToGroup
                        )
                    }
                    // addPlaceholderMonths returns Unit, so the padded list itself is passed on.
                    it
                }
                .filter { selectedCategory2Id == null || it.categoryId == selectedCategory2Id }
                .groupBy { it.dateStart.timeInMillis }
                .mapKeys { (key, _) -> SmartDate(key) }

            // Group the dates in periods of the range's number of months
            filteredStats.keys.chunked(range.numberOfMonthsToGroup).forEach { chunk ->
                val balancesForChunk =
                    if (mode == OperationFilter.INCOMES_AND_SPENDINGS) {
                        // In this mode every month of the chunk is summed per category, one
                        // labelled amount per category.
                        chunk
                            .flatMap { filteredStats[it].orEmpty() }
                            .groupBy { it.categoryId }
                            .map { (categoryId, stats) -> LabeledAmount(categoryId, stats.sumOf { it.money.amount.toDouble() }) }
                    } else {
                        // In the single-series modes the chunk collapses to one amount labelled
                        // with the selected id, summing every stat of its months.
                        listOf(LabeledAmount(selectedCategory2Id, chunk.sumOf { filteredStats[it]?.sumOf { it.money.amount.toDouble() } ?: 0.0 }))
                    }

                // The key spans from the first month's start to the end of the last month. Because
                // it is a TreeMap, a key that compares equal to an existing one replaces that
                // period.
                entries[ComparableDateRange(chunk.firstOrNull(), chunk.lastOrNull()?.endOfMonth())] = balancesForChunk
            }
            renderChart(entries)

        }
    }


    /**
     * The map's iteration order gives each period's x position, so the same map must also go to
     * the formatter and the touch listener.
     */
    private fun renderChart(transactions: Map<ComparableDateRange, List<LabeledAmount>>) {
        chart.apply {
            // Clear the previous chart data and costumizations
            clear()
            // Style the axes' texts
            with(TextAppearance.resolve(context, R.style.Overline)) {
                // Only the left and X axes get the text style; null attributes leave the library's
                // defaults in place.
                arrayOf(axisLeft, xAxis).toCollection(ArrayList<AxisBase>()).forEach { axis ->
                    typeface?.let { axis.typeface = it }
                    fontSize?.let { axis.textSize = it.toFloat().dpToSp() }
                    fontColor?.let { axis.textColor = it }
                }
            }
            // Style the axes lines
            arrayOf(axisLeft, axisRight).toCollection(ArrayList<YAxis>()).forEach {
                it.setDrawAxisLine(false)
                it.setDrawZeroLine(true)
                // getDimension returns pixels while the library's offsets take dp, so dividing by
                // the density converts the value back to dp.
                it.xOffset = context.resources.getDimension(R.dimen.spacing_16dp) / EIApplication.instance.resources.displayMetrics.density

                it.gridColor = ContextCompat.getColor(context, R.color.palette_gray5)

                it.zeroLineColor = ContextCompat.getColor(context, R.color.palette_gray5)
                // The same pixel-to-dp conversion, applied to the zero-line width.
                it.zeroLineWidth = EIApplication.instance.resources.getDimension(R.dimen.spacing_1dp) / EIApplication.instance.resources.displayMetrics.density
            }
            // Apply custom Y axis renderers with an offset
            setRendererLeftYAxis(OffsetYAxisRenderer(viewPortHandler, axisLeft, getTransformer(YAxis.AxisDependency.LEFT), context.resources.getDimension(R.dimen.spacing_8dp)))
            setRendererRightYAxis(OffsetYAxisRenderer(viewPortHandler, axisRight, getTransformer(YAxis.AxisDependency.RIGHT), context.resources.getDimension(R.dimen.spacing_8dp)))
            // Set the y-axis' texts to show or hide depending on whether we'll need them or not
            axisLeft?.setDrawLabels(showAxisLabels)
            // The right axis never shows labels; the left one follows showAxisLabels.
            axisRight?.setDrawLabels(false)
            // Disable borders
            setDrawBorders(false)
            // If we only have one series, then the bar values are always positive
            if (mode != OperationFilter.INCOMES_AND_SPENDINGS) {
                // The single series plot non-negative values: spendings and categories as absolute
                // values, incomes as they are. Pinning the minimum at 0 keeps the baseline at the
                // bottom.
                axisLeft.axisMinimum = 0f
                axisRight.axisMinimum = 0f
            }
            // Hide description and legend
            description = null
            // Both description and legend are hidden.
            legend?.isEnabled = false
            // Initialise the stylable X axis
            setXAxisRenderer(GroupedXAxisRenderer(viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.LEFT), this@apply))
            // Style the X-Axis base
            xAxis?.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                granularity = 1f
                position = XAxis.XAxisPosition.BOTTOM

                // The formatter gets the same map, so the label at index i names the period drawn
                // at x i.
                valueFormatter = MonthAxisFormatter(this@BalanceChartFragment, transactions)
            }
            // Add padding inside the chart
            extraBottomOffset = (context.resources.getDimension(R.dimen.spacing_20dp) + (TextAppearance.resolve(context, R.style.Label).fontSize?.toFloat() ?: 0f)).dpToSp()

            // Split the amounts of each period into the series of the chart
            val breakdownEntries = ArrayList<BarEntry>()
            val spendingsEntries = ArrayList<BarEntry>()
            val balanceEntries = ArrayList<BarEntry>()
            val overflowBalanceEntries = ArrayList<BarEntry>()
            val overflowSpendingsEntries = ArrayList<BarEntry>()
            // Each period adds at most one entry to each list, at its own x index.
            transactions.forEach { (period, categories) ->
                val index = transactions.keys.indexOf(period)

                // Only the category mode uses this total.
                val totalBalance = LabeledAmount(amount = categories.sumOf { it.amount?.toDouble() ?: 0.0 })
                val balance = categories.firstOrNull { it.label == RootCategory.INCOME.id }
                val spendings = categories.firstOrNull { it.label == RootCategory.SPENDINGS.id }

                // Incomes and spendings are looked up by the root category labels; any other
                // labels are ignored except in the category mode.
                when (mode) {
                    OperationFilter.ONLY_INCOMES -> if (balance != null) {
                        balanceEntries.add(BarEntry(index.toFloat(), balance.amount?.toFloat() ?: 0f))
                    }
                    OperationFilter.ONLY_SPENDINGS -> spendings?.let { spendingsEntries.add(BarEntry(index.toFloat(), abs(it.amount?.toFloat() ?: 0f))) }
                    OperationFilter.PFM_CATEGORY -> {
                        breakdownEntries.add(BarEntry(index.toFloat(), abs(totalBalance.amount?.toFloat() ?: 0f)))
                    }
                    else -> {
                        // The income bar is always drawn upward. When spendings exist too, the
                        // larger magnitude goes to an overflow set and the smaller one below zero.
                        // Example: income 500 and spendings -300 give balance 500, overflowBalance
                        // -500 and spendings -300. Income 200 and spendings -700 give balance 200,
                        // spendings -200 and overflowSpendings -700.
                        if (balance != null) {
                            balanceEntries.add(BarEntry(index.toFloat(), balance.amount?.toFloat() ?: 0f))

                            if (spendings != null) {
                                if (abs(balance.amount?.toDouble() ?: 0.0) > abs(spendings.amount?.toDouble() ?: 0.0)) {
                                    overflowBalanceEntries.add(BarEntry(index.toFloat(), balance.amount?.let { (-it.toDouble()).toFloat() } ?: 0f))
                                    spendingsEntries.add(BarEntry(index.toFloat(), spendings.amount?.toFloat() ?: 0f))
                                } else {
                                    spendingsEntries.add(BarEntry(index.toFloat(), balance.amount?.let { (-it.toDouble()).toFloat() } ?: 0f))
                                    overflowSpendingsEntries.add(BarEntry(index.toFloat(), spendings.amount?.toFloat() ?: 0f))
                                }
                            }
                        } else if (spendings != null) {
                            // A period with only spendings gets a plain spending bar.
                            spendingsEntries.add(BarEntry(index.toFloat(), spendings.amount?.toFloat() ?: 0f))
                        }
                    }
                }
            }
            // Owerflow Balance
            val overflowBalance = BalanceDataset(
                overflowBalanceEntries,
                gradientBrush = ChartStyle.ChartOptions.DefaultImpls(ContextCompat.getColor(context, R.color.palette_gray5), ContextCompat.getColor(context, R.color.palette_gray5)),
                barWidth = context.resources.getDimension(R.dimen.spacing_12dp),
                barCornerRadius = context.resources.getDimension(R.dimen.spacing_8dp),
                showLabel = false
            )
            // Owerflow Spendings
            val overflowSpendings = BalanceDataset(
                overflowSpendingsEntries,
                gradientBrush = ChartStyle.ChartOptions.DefaultImpls(ContextCompat.getColor(context, R.color.palette_red), ContextCompat.getColor(context, R.color.palette_red)),
                barWidth = context.resources.getDimension(R.dimen.spacing_12dp),
                barCornerRadius = context.resources.getDimension(R.dimen.spacing_8dp),
                showLabel = false
            )
            // Spendings
            val spendings = BalanceDataset(
                spendingsEntries,
                gradientBrush = ChartStyle.ChartOptions.DefaultImpls(ContextCompat.getColor(context, R.color.palette_pinkbg), ContextCompat.getColor(context, 2131099696)),
                barWidth = context.resources.getDimension(R.dimen.spacing_12dp),
                barCornerRadius = context.resources.getDimension(R.dimen.spacing_8dp),
                showLabel = mode != OperationFilter.INCOMES_AND_SPENDINGS
            )
            // Balance
            val balance = BalanceDataset(
                balanceEntries,
                gradientBrush = ChartStyle.ChartOptions.DefaultImpls(ContextCompat.getColor(context, R.color.palette_secondarylight), ContextCompat.getColor(context, R.color.palette_secondary)),
                barWidth = context.resources.getDimension(R.dimen.spacing_12dp),
                barCornerRadius = context.resources.getDimension(R.dimen.spacing_8dp),
                showLabel = true
            )
            // Uses the category's colours when it has them, otherwise the palette fallbacks.
            val breakdown = BalanceDataset(
                breakdownEntries,
                gradientBrush = ChartStyle.ChartOptions.DefaultImpls(category?.startColor ?: ContextCompat.getColor(context, R.color.palette_pinkbg), category?.endColor ?: ContextCompat.getColor(context, R.color.palette_secondary)),
                barWidth = context.resources.getDimension(R.dimen.spacing_12dp),
                barCornerRadius = context.resources.getDimension(R.dimen.spacing_8dp),
                showLabel = true
            )

            // Only the incomes and spendings mode combines sets, in this order. The others each
            // draw the single set their mode filled.
            val data = when (mode) {
                OperationFilter.ONLY_SPENDINGS -> BarData(listOf(spendings))
                OperationFilter.ONLY_INCOMES -> BarData(listOf(balance))
                OperationFilter.PFM_CATEGORY -> BarData(listOf(breakdown))
                else -> BarData(listOf(overflowBalance, overflowSpendings, spendings, balance))
            }
            data.run {
                setDrawValues(false)
                // 0.2 is in x-axis units, so each bar takes a fifth of the space between periods.
                barWidth = 0.2f
                // Draw the bars with the gradient renderer
                renderer = GradientBarRenderer(this@apply, animator, viewPortHandler)
                this@apply.data = this
            }
            // Equal minimum and maximum fix the window to numberOfVisibleBars periods. This has to
            // come after the data is set, because the scale is worked out from the data's x range.
            setVisibleXRangeMinimum(range.numberOfVisibleBars.toFloat())
            setVisibleXRangeMaximum(range.numberOfVisibleBars.toFloat())
            setDoubleTapToZoomEnabled(false)
            setPinchZoom(false)
            setScaleEnabled(false)
            // Only horizontal dragging remains, for scrolling through the periods.
            setDragYEnabled(false)
            // Animate the chart
            visibility = View.VISIBLE
            // Animates the bars growing vertically over 1500 ms.
            animateY(1500, Easing.EaseInOutExpo)
            // Highlight and center the selected period
            setOnChartValueSelectedListener(SelectionListener(this@BalanceChartFragment))
            // Replaces the default touch listener; it shares the viewport's touch matrix, so drags
            // still scroll the chart.
            onTouchListener = BalanceTouchListener(this@BalanceChartFragment, this@apply, transactions, this, viewPortHandler.matrixTouch)
            setLogEnabled(false)
        }
    }

    /**
     * Each set with an entry at x n is highlighted, using the set's position in the data as its
     * index and -1 as the stack index. For example, a period with only income highlights just the
     * balance bar.
     */
    fun highlightAndCenter(n: Int, animated: Boolean = true, propagate: Boolean = true) {
        (chart.data?.dataSets as? List<BarDataSet>)?.let { sets ->
            sets
                .filter { s -> s.values.any { it.x == n.toFloat() } }
                .map { set -> Highlight(n.toFloat(), sets.indexOf(set), -1) }
                .toTypedArray()
                .run { chart.highlightValues(this) }
        }

        // When propagate is false the bar is highlighted without publishing a new state. An
        // out-of-range n publishes null bounds.
        if (propagate) {
            val style = getPeriodAt(n)
            SourceHolder.source?.onNext(PfmFilterState(mode, n, style?.start, style?.end, range, category))
        }

        // During a fling the centering is stored, and computeScroll runs it after stopping the
        // scroll; otherwise it animates over 300 ms or jumps directly.
        if (centerOnScroll && animated) {
            pendingCenter = Runnable { chart.centerViewToAnimated(n.toFloat(), 0F, YAxis.AxisDependency.LEFT, 300) }
        } else if (animated) {
            chart.centerViewToAnimated(n.toFloat(), 0F, YAxis.AxisDependency.LEFT, 300)
        } else {
            chart.centerViewTo(n.toFloat(), 0F, YAxis.AxisDependency.LEFT)
        }
    }

    /**
     * A period matches on its start's day of year and on its end's year and day of year; the
     * start's year is not compared. Returns -1 when nothing matches.
     */
    fun indexOfPeriod(start: SmartDate?, end: SmartDate?): Int =
        entries.keys.indexOfFirst {
            it.start?.dayOfYear == start?.dayOfYear && it.end?.let { d -> yearOf(d) } == end?.let { d -> yearOf(d) } && it.end?.dayOfYear == end?.dayOfYear
        }

    /**
     * Reads the calendar year from the date's milliseconds.
     */
    private fun yearOf(d: SmartDate) = Calendar.getInstance().apply { timeInMillis = d.timeInMillis }.get(Calendar.YEAR)

    /**
     * Returns the key at the bar index n in iteration order, or null when n is out of range.
     */
    private fun getPeriodAt(n: Int): ComparableDateRange? = entries.keys.elementAtOrNull(n)

    /***
     * Handle custom touch events
     */
    class BalanceTouchListener(private val fragment: BalanceChartFragment, private val chart: BarChart, private val values: Map<ComparableDateRange, List<LabeledAmount>>, base: BarLineChartBase<*>, matrix: Matrix) : BarLineChartTouchListener(base, matrix, 3f) {
        // Highlight a bar on touch
        override fun performHighlight(highlight: Highlight, e: MotionEvent) {
            // Touching the same bar again is ignored. highlightValue with true calls
            // SelectionListener, which leads to highlightAndCenter.
            if (highlight != mLastHighlighted) {
                (mChart as BarLineChartBase<*>).highlightValue(highlight, true)
                mLastHighlighted = highlight
            }

        }

        // The chart calls this while working out scroll movement, so the flag marks a possibly
        // running fling during which centering is deferred.
        override fun computeScroll() {
            fragment.centerOnScroll = true
            // Center on the pending period instead of scrolling
            fragment.pendingCenter?.run {
                fragment.centerOnScroll = false
                // Make sure the scroll does not happen
                this@BalanceTouchListener.stopDeceleration()
                scheduleDelayed({ run() }, 10L)
                fragment.pendingCenter = null
            } ?: run {
                super.computeScroll()
                // Lets the flag drop about a second after this call, so a later selection centers
                // right away again.
                scheduleDelayed({ fragment.centerOnScroll = false }, 1L, TimeUnit.SECONDS)
            }
        }


        /*
        * Decides whether the parent may intercept the touch events of the chart
        */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Only keep the events from the parent in the incomes and spendings mode while the chart can scroll
            if (fragment.mode == OperationFilter.INCOMES_AND_SPENDINGS) {
                // In the incomes and spendings mode, the parent is blocked from taking the gesture
                // only while the chart can scroll. ACTION_DOWN blocks it when the view has left
                // the first period or its right edge is at or past the period count. MOVE keeps
                // blocking only while left of start is hidden, and UP releases it. Every other
                // mode always blocks the parent.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (chart.lowestVisibleX > 0F || chart.highestVisibleX >= values.size) {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (fragment.mode == OperationFilter.INCOMES_AND_SPENDINGS && chart.lowestVisibleX > 0F) {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            } else {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }

            // The library's listener still handles drag, fling and highlight for every event.
            return super.onTouch(v, event)
        }
    }

    class SelectionListener(private val fragment: BalanceChartFragment) : OnChartValueSelectedListener {
        override fun onNothingSelected() {}
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            // The highlighted x is the period index, and the defaults animate the centering and
            // publish the new state.
            h?.x?.toInt()?.run { fragment.highlightAndCenter(this) }
        }
    }

    /* Formats the X axis labels as the months and the year of each period */
    class MonthAxisFormatter(private val owner: BalanceChartFragment, private val periodMap: Map<ComparableDateRange, List<LabeledAmount>>) : ValueFormatter() {
        /**
         * Returns the zero-based calendar month of the date.
         */
        private fun monthOf(d: SmartDate) = Calendar.getInstance().apply { time = d.date }.get(Calendar.MONTH)

        /**
         * Example: a three-month period from January to March gives the start and end month names
         * joined by a dash, then a line with the two-digit year. A one-month period shows only its
         * month name.
         */
        override fun getFormattedValue(value: Float): String {
            // Get the period at the given index
            val period = periodMap.keys.elementAtOrNull(value.toInt())

            var title: String? = period?.start?.format("LLL")
            // Append the end month if a three-month period spans more than one month
            if (owner.range == ChartGrouping.THREE_MONTHS && period?.start?.let { monthOf(it) } != period?.end?.let { monthOf(it) }) {
                period?.end?.let { title += "-".plus(it.format("LLL")) }
            }
            // Append the year on a new line
            return title + "\n".plus(period?.start?.format("yy"))
        }
    }
}
