/*
 * Shows one chart from a ChartSpec inside a RelativeLayout. setChart picks a layout for the chart
 * stub, from the combined flag or the first data item's type, and inflates it. It then sizes the
 * chart, turns the items into data sets through ChartDataBuilder and passes them to the setup
 * method that matches the inflated chart class. Last, it applies touch interaction, the legend and
 * the fullscreen button. The setup methods read dateFormat, originValue and fullscreen, so
 * setChart must store these before it calls them.
 */
package app.ui

import android.app.Activity
import app.ui.ChartItem.ChartType
import app.ui.ChartSpec.ChartInteraction
import app.ui.GroupingTextWatcher.ChartDataBuilder
import app.ui.OutputValue.ValueType
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ColorTemplate

/**
 * Ui specialize view to display chart
 *
 * Should be instance from one chart [ChartSpec]
 *
 */
open class ChartView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
	defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

	/**
	 * Set only by setChart and kept for createLimitLine, which reads its origin description.
	 */
	var config: ChartSpec? = null
		private set
	/**
	 * Holds the inflated chart. It stays null until setChart runs, or if inflation throws, or if
	 * the layout root is not a Chart.
	 */
	private var chart: Chart<*>? = null
	/**
	 * Null here, so the fullscreen button stays hidden unless a subclass overrides this with an
	 * intent to start.
	 */
	protected open val fullscreenIntent: Intent? by lazy { null }
	protected val fullscreenButton: ImageButton? by lazy { findViewById<ImageButton>(R.id.button_fullscreen) }
	protected val chartStub by lazy { findViewById<ViewStub>(R.id.chart_stub) }
	private var fullscreen = false
	/**
	 * Never reassigned in this file. It only sets the height in non-fullscreen mode.
	 */
	private var size = ChartSize.MEDIUM
	/**
	 * Origin of the chart. It is passed to ChartDataBuilder and drawn as a limit line on the left
	 * axis of line and combined charts.
	 */
	private var originValue: Float? = null
	/**
	 * Non-null only when the first key of the first item is a DATE. The setup methods then install
	 * a DateAxisFormatter built from the first data set's entry data.
	 */
	private var dateFormat: String? = null

	fun setChart(config: ChartSpec, fullscreen: Boolean = false) {
		this.config = config
		this.fullscreen = fullscreen

		// A null or empty data list falls back to BAR.
		val type = config.data?.firstOrNull()?.type ?: ChartType.BAR
		//set config
		val dateFormat = if (config.data?.firstOrNull()?.entries?.firstOrNull()?.key?.type == ValueType.DATE) {
			// The indexing here cannot go out of range, because the condition above has already
			// found a first item with a first entry.
			config.data?.get(0)?.entries?.get(0)?.key?.format?.model
		} else null
		this.dateFormat = dateFormat
		originValue = config.origin?.computedValue
		//set stub view by type
		chartStub.setLayoutResource(
			if (config.hasCombinedData) R.layout.spid_item_generic_combined_chart
			else if (type == ChartType.PIE) R.layout.spid_item_generic_pie_chart
			else if (type == ChartType.LINE) R.layout.spid_item_generic_line_chart
			else R.layout.spid_item_generic_bar_chart
		)
		// inflation failures are ignored, the chart then stays unset
		try {
			val inflate = chartStub.inflate()
			// If the inflated root is not a Chart, the safe cast leaves chart null, and every
			// later chart step is skipped.
			chart = inflate as? Chart<*>
		} catch (e: Exception) {
		}
        // set chart size rules
		chart?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
		// Fullscreen fills the parent. Otherwise the height comes from the size's dimension
		// resource, converted to pixels and truncated to an Int.
		chart?.layoutParams?.height = if (fullscreen) {
			ViewGroup.LayoutParams.MATCH_PARENT
		} else {
			context.resources.getDimension(size.size).toInt()
		}

		// transform data list with Data type to set to ChartDataSet
		val data = config.data
		// A combined spec builds line and bar sets separately from items filtered by type. Items
		// of any other type are dropped.
		if (config.hasCombinedData) {
			val lineData = data?.filter { it.type == ChartType.LINE }
			val lineDataSet = ChartDataBuilder().buildDataSets(ChartType.LINE, lineData, originValue) as? List<LineDataSet>
			val barData = data?.filter { it.type == ChartType.BAR }
			val barDataSet = ChartDataBuilder().buildDataSets(ChartType.BAR, barData, originValue) as? List<IBarDataSet>
			setupCombinedChart(barDataSet, lineDataSet)

		}
		else {
			when (type) {
				ChartType.PIE -> setupPieChart(data)
				ChartType.LINE ->
					setupLineChart(ChartDataBuilder().buildDataSets(type, data, originValue) as? List<LineDataSet>)

				else ->
					setupBarChart(ChartDataBuilder().buildDataSets(type, data, originValue) as? List<IBarDataSet>)
			}
		}

		// Pie charts get no marker view. Every other type shows a ChartMarkerView on highlight.
		if (type != ChartType.PIE) {
			val mv = ChartMarkerView(context)
			chart?.marker = mv
		}

		// Copied into a local val so the `is BarLineChartBase` checks below can smart-cast it.
		val chart = this.chart

		//set interaction mode
		config.interaction?.let {
			// Each mode turns on one feature and leaves the others at the layout's defaults. Any
			// other value turns touch off entirely.
			when (it) {
				ChartInteraction.DRAG -> {
					if (chart is BarLineChartBase<*>) {
						chart.isDragEnabled = true
					}
				}

				ChartInteraction.ZOOM -> {
					if (chart is BarLineChartBase<*>) {
						chart.setPinchZoom(true)
						chart.isDoubleTapToZoomEnabled = true
					}
				}

				ChartInteraction.SELECT -> {
					chart?.isHighlightPerTapEnabled = true
				}

				ChartInteraction.ALL -> {
					chart?.setTouchEnabled(true)
				}

				else -> {
					chart?.setTouchEnabled(false)
				}
			}

		}
		// The legend is shown only in fullscreen and only when both a position and a template are
		// set. In every other case it is disabled.
		if (fullscreen) {
			//show legend if it is setted in the ChartLegendTemplate
			val legendPosition = config.legendPosition
			val legendTemplate = config.legendTemplate
			if (legendPosition != null && legendTemplate != null) {
				chart?.legend?.verticalAlignment = legendPosition.verticalAlignment
				chart?.legend?.horizontalAlignment = legendPosition.horizontalAlignement
				// Only pie charts draw the legend inside the chart area.
				chart?.legend?.setDrawInside(type == ChartType.PIE)
				chart?.legend?.form = legendTemplate.form
				chart?.legend?.orientation = legendTemplate.orientation
				chart?.legend?.isEnabled = true
				chart?.invalidate()
			} else {
				chart?.legend?.isEnabled = false
			}
		} else {
			chart?.legend?.isEnabled = false
		}

		// if fullscreen activity intent is setted we must display the fullscreen button
		fullscreenIntent?.let {
			fullscreenButton?.let { button ->
				button.visibility = View.VISIBLE
				val params = button.layoutParams as? RelativeLayout.LayoutParams
				params?.addRule(RelativeLayout.ALIGN_RIGHT, R.id.chart)
				// Inline, the button opens the fullscreen intent. In fullscreen, it finishes the
				// host if the context is an Activity.
				button.setOnClickListener {
					if (!this@ChartView.fullscreen) {
						context.startActivity(fullscreenIntent)
					} else {
						(context as? Activity)?.finish()
					}
				}
			}
		}

	}

	/**
	 * Line sets go on the left axis. Bar sets are added only in fullscreen, on the right axis, so
	 * an inline combined chart shows only lines.
	 */
	private fun setupCombinedChart(barDataSet: List<IBarDataSet>?, lineDataSet: List<LineDataSet>?) {
		(this.chart as? CombinedChart)?.let { chart ->
			val data = CombinedData()
			lineDataSet?.forEach {
				it.axisDependency = YAxis.AxisDependency.LEFT
				it.lineWidth = 1f
			}
			lineDataSet?.let {
				data.setData(LineData(lineDataSet))
				// Colors the left axis text like the first line set. This needs a non-empty list,
				// because it[0] throws on an empty one.
				chart.axisLeft.setTextColor(it[0].color)
				dateFormat?.let { format ->
					chart.xAxis.valueFormatter = DateAxisFormatter(
						it[0].values.map { it?.data as? Float ?: 0f },
						format
					)
				}
			}
			if (fullscreen) {
				barDataSet?.forEach {
					it.axisDependency = YAxis.AxisDependency.RIGHT
					chart.axisRight.valueFormatter = LargeValueFormatter()
					chart.axisRight.spaceTop = 99f
				}
				barDataSet?.let {
					data.setData(BarData(barDataSet))
					chart.axisRight.setTextColor(it[0].color)
					// Bars supply the date formatter only when no line data was set, so line dates
					// win when both exist.
					if (data.lineData == null) {
						dateFormat?.let { format ->
							(barDataSet[0] as? BarDataSet)?.let { dp ->
								chart.xAxis.valueFormatter = DateAxisFormatter(
									dp.values.map { bde -> bde?.data as? Float ?: 0f },
									format
								)
							}
						}
					}
				}
				chart.axisRight.setDrawGridLines(false)
				chart.axisRight.axisMinimum = 0f
			}
			chart.data = data
			chart.description.isEnabled = false
			chart.isScaleYEnabled = false
			chart.xAxis.isGranularityEnabled = true
			chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
			// Forces exactly seven evenly spaced x labels, whatever the entry count.
			chart.xAxis.setLabelCount(7, true)
			chart.animateXY(1500, 1500, Easing.EaseInCubic, Easing.EaseInCubic)
			chart.axisLeft.apply {
				originValue?.let {
					addLimitLine(createLimitLine())
					// Widens the axis by 1% of the origin so the limit line stays visible. For
					// example, origin -50 below a minimum of -40 gives a minimum of -50.5.
					if (it < axisMinimum) {
						axisMinimum = it - Math.abs(it) * 0.01f
					} else if (it > axisMaximum) {
						axisMaximum = it + Math.abs(it) * 0.01f
					}
				}
				textColor = Color.BLACK
				position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
				axisLineColor = Color.GRAY
			}

			// The right axis is visible only in fullscreen, which matches the bars being added
			// only then.
			chart.axisRight.isEnabled = fullscreen

			chart.invalidate()
		}
	}

	/**
	 * Same axis, animation and origin handling as the combined chart, with only the left axis
	 * shown.
	 */
	private fun setupLineChart(dataSets: List<LineDataSet>?) {
		(this.chart as? LineChart)?.let { chart ->
			dataSets?.let {
				chart.data = LineData(dataSets)
				dateFormat?.let { format ->
					chart.xAxis.valueFormatter = DateAxisFormatter(
						it[0].values.map { it?.data as? Float ?: 0f },
						format
					)
				}
			}

			chart.description.isEnabled = false
			chart.isScaleYEnabled = false
			chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
			chart.xAxis.isGranularityEnabled = true
			chart.xAxis.setLabelCount(7, true)
			chart.animateXY(1500, 1500, Easing.EaseInCubic, Easing.EaseInCubic)
			chart.axisLeft.apply {
				originValue?.let {
					addLimitLine(createLimitLine())
					if (it < axisMinimum) {
						axisMinimum = it - Math.abs(it) * 0.01f
					} else if (it > axisMaximum) {
						axisMaximum = it + Math.abs(it) * 0.01f
					}
				}
				textColor = Color.BLACK
				position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
				axisLineColor = Color.GRAY
			}

			chart.axisRight.isEnabled = false

			chart.invalidate()
		}
	}

	/**
	 * Each entry that has a computed value becomes one slice, labelled with its item's title.
	 * Several entries of one item therefore share a label, and entries without a value are
	 * skipped.
	 */
	private fun setupPieChart(data: ArrayList<ChartItem>?) {
		val entries = ArrayList<PieEntry>()

		data?.forEach { d ->
			d.entries?.forEach { e ->
				e.value?.computedValue?.let { value ->
					entries.add(PieEntry(value, d.title ?: ""))
				}
			}
		}

		// The null label leaves the data set without a name.
		val dataSet = PieDataSet(entries, null)
		dataSet.apply {
			setDrawValues(true)
			colors = ColorTemplate.MATERIAL_COLORS.toList()
			form = Legend.LegendForm.CIRCLE
			sliceSpace = 2f
			// Replaces the color list with a single-element list of the current value text color,
			// so every slice's value uses that one color.
			valueTextColors = listOf(valueTextColor)
			valueTextSize = 14f
		}

		(this.chart as? PieChart)?.let { chart ->
			chart.data = PieData(dataSet)
			chart.apply {
				// Slice values are drawn as percentages of the total, not as raw values.
				setUsePercentValues(true)
				description.isEnabled = false
				dragDecelerationFrictionCoef = 0.95f
				isHighlightPerTapEnabled = true
				setDrawEntryLabels(false)
				setHoleColor(ContextCompat.getColor(context, R.color.colorPrimary))
				transparentCircleRadius = 0f
				holeRadius = 50f

				invalidate()
			}
		}
	}

	/**
	 * Bar sets are forced onto the left axis, which then starts at the lowest yMin across the
	 * sets.
	 */
	private fun setupBarChart(dataSets: List<IBarDataSet>?) {
		(this.chart as? BarChart)?.let { chart ->
			dataSets?.let {
				chart.data = BarData(dataSets)
				dateFormat?.let { format ->
					(dataSets[0] as? BarDataSet)?.let { dp ->
						chart.xAxis.valueFormatter = DateAxisFormatter(
							dp.values.map { bde -> bde?.data as? Float ?: 0f },
							format
						)
					}
				}
			}

			// set dataset usual left line cause right axis is for secondary value (use for combined view)
			chart.data?.dataSets?.forEach {
				it.axisDependency = YAxis.AxisDependency.LEFT
			}


			chart.description.isEnabled = false
			chart.axisRight.isEnabled = false
			chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
			chart.xAxis.setLabelCount(7, true)

			// For example, sets with yMin 3 and -2 give -2, so negative bars are not clipped. With
			// no data the minimum is 0.
			chart.axisLeft.axisMinimum = chart.data?.dataSets?.minByOrNull { it.yMin }?.yMin ?: 0f
			chart.axisRight.axisMinimum = chart.data?.dataSets?.minByOrNull { it.yMin }?.yMin ?: 0f
			// Steps x labels by whole units, so the seven forced labels do not fall between bars.
			chart.xAxis.granularity = 1f

			chart.invalidate()
		}

	}

	/**
	 * The label is the description, a space and the origin. For example, "Target" with origin 12.5
	 * gives "Target 12.5". A missing origin puts the line at 0 and prints "null".
	 */
	private fun createLimitLine(): LimitLine {
		return LimitLine(originValue ?: 0f, "${config?.originDescription ?: ""} ${originValue}").apply {
			textSize = 14f
		}
	}

	/**
	 * Heights for non-fullscreen charts, given as dimension resource ids and resolved in setChart.
	 */
	enum class ChartSize(@DimenRes val size: Int) {
		SMALL(R.dimen.small_chart_size), MEDIUM(R.dimen.medium_chart_size),
		BIG(R.dimen.big_chart_size)
	}
}
