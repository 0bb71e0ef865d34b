package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.e_i.bad.charts.ChartPoint
import java.util.Calendar

/** 86,400,000 ms. */
const val MILLIS_PER_DAY = 24L * 60 * 60 * 1000

/** The date value the chart label formats (SmartDate(millis).format(pattern)). */
typealias FormattedDate = SmartDate

/**
 * Balance chart state and drawing shared by BalanceChartView (cursor, highlight, bounds animation),
 * ChartPointView (focused point panel) and RangeChart (scroll bar). Points are sorted by date;
 * each point's balance holds until the next point, so the graph is drawn in steps. The visible
 * time range is currentStart..currentEnd (either order); updateLayout places every point in
 * pixels for it.
 */
class BalanceChartRenderer(context: Context, val points: ArrayList<ChartPoint>, val width: Int, val height: Int) {
    private val density = context.resources.displayMetrics.density

    // Geometry: the chart runs from topLeft to bottomRight; the panels sit below bottomY.
    val bottomY: Int = height - (PANEL_HEIGHT_DP * density).toInt()
    val topLeft = Point((SIDE_MARGIN_DP * density).toInt(), (TOP_MARGIN_DP * density).toInt())
    val bottomRight = Point(width - (SIDE_MARGIN_DP * density).toInt(), bottomY - (DATE_AXIS_DP * density).toInt())
    val rect = Rect()
    var chartClip: Rect? = null

    // Paints
    val backgroundPaint = Paint()
    val fillPaint: Paint = backgroundPaint
    val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val highlightPaint = Paint()
    val labelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val labelTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gridPaint = Paint()
    private val axisTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    // Cursor and focus
    var cursorActive = false
    var cursorX = 0
    var focusedPoint: ChartPoint? = null
    var neighbourPoint: ChartPoint? = null
    var lastPassedPoint: ChartPoint? = null
    var passedIndex = 0
    var focusedIndex = 0
    var hasFocusedChange = false

    // Visible range (ms) and its animation: current moves by a step per frame towards target.
    var currentStart: Long
    var currentEnd: Long
    var targetStart: Long
    var targetEnd: Long
    var startStep = 0L
    var endStep = 0L
    var boundsAnimating = false
    var firstVisibleIndex = 0
    var lastVisibleIndex = 0

    // Amount scale of the visible range
    private var minAmount = 0.0
    private var maxAmount = 1.0
    var useZeroLine = false
    var zeroLineY = 0
    var firstPointY = 0

    /** True when the data holds both positive and negative balances. */
    val reversed: Boolean

    // Cached drawing
    var cachedBitmap: Bitmap? = null
    var needsBitmapRedraw = true
    var saveCount = 0

    // Cursor label
    val labelRect = RectF()
    var labelOffset = 0
    val labelHalfWidth = (LABEL_HALF_WIDTH_DP * density).toInt()
    val labelPadding = (LABEL_PADDING_DP * density).toInt()
    val labelHeight = (LABEL_HEIGHT_DP * density).toInt()
    val labelCornerRadius = LABEL_CORNER_DP * density
    val dateFormat = "dd/MM/yyyy"

    init {
        val accent = ContextCompat.getColor(context, R.color.accent)
        cursorPaint.color = accent
        cursorPaint.strokeWidth = density
        highlightPaint.color = Color.argb(0x40, Color.red(accent), Color.green(accent), Color.blue(accent))
        labelBackgroundPaint.color = ContextCompat.getColor(context, R.color.dark_gray)
        labelTextPaint.color = Color.WHITE
        labelTextPaint.textAlign = Paint.Align.CENTER
        labelTextPaint.textSize = TEXT_SIZE_SP * context.resources.displayMetrics.scaledDensity
        gridPaint.color = Color.LTGRAY
        gridPaint.strokeWidth = 1f
        axisTextPaint.color = Color.GRAY
        axisTextPaint.textSize = TEXT_SIZE_SP * context.resources.displayMetrics.scaledDensity
        linePaint.color = ContextCompat.getColor(context, R.color.charts_positive)
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 2f * density
        areaPaint.color = Color.argb(0x30, Color.red(linePaint.color), Color.green(linePaint.color), Color.blue(linePaint.color))
        areaPaint.style = Paint.Style.FILL

        reversed = points.any { amountOf(it) < 0.0 } && points.any { amountOf(it) > 0.0 }
        // The range starts at the first point and reaches at least now, like the scroll bar's.
        currentStart = if (points.isEmpty()) 0L else timeOf(points[0])
        currentEnd = Math.max(if (points.isEmpty()) 0L else timeOf(points[points.size - 1]), Calendar.getInstance().timeInMillis)
        targetStart = currentStart
        targetEnd = currentEnd
        firstVisibleIndex = findFirstIndex(currentStart)
        lastVisibleIndex = findLastIndex(currentEnd)
        updateLayout()
    }

    private fun timeOf(point: ChartPoint) = point.sample.formatter.timeInMillis

    private fun amountOf(point: ChartPoint) = point.sample.baseAmount.amount

    fun setRect(left: Int, top: Int, right: Int, bottom: Int) {
        rect.set(left, top, right, bottom)
    }

    /** Index of the first point at or after start (the last index when none is). */
    fun findFirstIndex(start: Long): Int {
        val index = points.indexOfFirst { timeOf(it) >= start }
        return if (index == -1) Math.max(0, points.size - 1) else index
    }

    /** Index of the last point at or before end (0 when none is). */
    fun findLastIndex(end: Long): Int = Math.max(0, points.indexOfLast { timeOf(it) <= end })

    /** Places every point in pixels for the current range, scaled on the visible balances. */
    fun updateLayout() {
        if (points.isEmpty()) return
        val start = Math.min(currentStart, currentEnd)
        val span = Math.max(1L, Math.abs(currentEnd - currentStart))
        val chartWidth = bottomRight.x - topLeft.x
        val chartHeight = bottomRight.y - topLeft.y
        // The point before the range carries its balance into it, so it counts as visible.
        val first = Math.max(0, firstVisibleIndex - 1)
        val last = Math.min(points.size - 1, Math.max(lastVisibleIndex, first))
        minAmount = points.subList(first, last + 1).minOf { amountOf(it) }
        maxAmount = points.subList(first, last + 1).maxOf { amountOf(it) }
        if (minAmount > 0.0) minAmount = 0.0
        if (maxAmount < 0.0) maxAmount = 0.0
        if (maxAmount == minAmount) maxAmount = minAmount + 1.0
        // Headroom above the highest balance keeps the line below the cursor label.
        maxAmount += (maxAmount - minAmount) * HEADROOM
        for (point in points) {
            val x = topLeft.x + (timeOf(point) - start) * chartWidth / span
            point.x = x.coerceIn(-OUTSIDE, OUTSIDE).toInt()
            point.y = yOf(amountOf(point), chartHeight)
        }
        useZeroLine = minAmount < 0.0 && maxAmount > 0.0
        zeroLineY = yOf(0.0, chartHeight)
        firstPointY = points[first].y
        chartClip = Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
    }

    private fun yOf(amount: Double, chartHeight: Int) =
        bottomRight.y - ((amount - minAmount) / (maxAmount - minAmount) * chartHeight).toInt()

    /** Animates the range to date1..date2 over ANIMATION_FRAMES frames. */
    fun setNewBounds(date1: Long, date2: Long) {
        targetStart = date1
        targetEnd = date2
        startStep = (currentStart - targetStart) / ANIMATION_FRAMES
        endStep = (currentEnd - targetEnd) / ANIMATION_FRAMES
        // A distance shorter than the frame count is covered in one step.
        if (startStep == 0L) startStep = currentStart - targetStart
        if (endStep == 0L) endStep = currentEnd - targetEnd
        boundsAnimating = true
    }

    fun setNewBoundsWithNoAnimation(date1: Long, date2: Long) {
        boundsAnimating = false
        currentStart = date1
        targetStart = date1
        currentEnd = date2
        targetEnd = date2
        firstVisibleIndex = findFirstIndex(Math.min(date1, date2))
        lastVisibleIndex = findLastIndex(Math.max(date1, date2))
        updateLayout()
        needsBitmapRedraw = true
    }

    /** Horizontal grid lines, the zero line when balances cross zero, and the date axis. */
    fun drawGrid(canvas: Canvas) {
        val step = (bottomRight.y - topLeft.y) / GRID_LINES
        for (i in 0..GRID_LINES) {
            val y = (topLeft.y + i * step).toFloat()
            canvas.drawLine(topLeft.x.toFloat(), y, bottomRight.x.toFloat(), y, gridPaint)
        }
        if (useZeroLine) {
            canvas.drawLine(topLeft.x.toFloat(), zeroLineY.toFloat(), bottomRight.x.toFloat(), zeroLineY.toFloat(), cursorPaint)
        }
    }

    /** Amounts on the grid lines and the range's first and last dates under the chart. */
    fun drawAxisLabels(canvas: Canvas) {
        val step = (bottomRight.y - topLeft.y) / GRID_LINES
        val textX = topLeft.x + 2f * density
        for (i in 1..GRID_LINES) {
            val y = topLeft.y + i * step
            val amount = minAmount + (bottomRight.y - y).toDouble() / (bottomRight.y - topLeft.y) * (maxAmount - minAmount)
            canvas.drawText(String.format("%.0f", amount), textX, y - 2f * density, axisTextPaint)
        }
        val dateY = bottomRight.y + axisTextPaint.textSize + 2f * density
        val start = Math.min(currentStart, currentEnd)
        val end = Math.max(currentStart, currentEnd)
        axisTextPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(FormattedDate(start).format(dateFormat), topLeft.x.toFloat(), dateY, axisTextPaint)
        axisTextPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText(FormattedDate(end).format(dateFormat), bottomRight.x.toFloat(), dateY, axisTextPaint)
        axisTextPaint.textAlign = Paint.Align.LEFT
    }

    /** The balance as steps from the point before the range to the one after it, filled to the base line. */
    fun drawGraph(canvas: Canvas) {
        if (points.isEmpty()) return
        val first = Math.max(0, firstVisibleIndex - 1)
        val last = Math.min(points.size - 1, lastVisibleIndex + 1)
        path.reset()
        path.moveTo(points[first].x.toFloat(), points[first].y.toFloat())
        for (i in first + 1..last) {
            path.lineTo(points[i].x.toFloat(), points[i - 1].y.toFloat())
            path.lineTo(points[i].x.toFloat(), points[i].y.toFloat())
        }
        // The last balance holds up to the chart's right edge.
        val endX = Math.max(points[last].x, bottomRight.x).toFloat()
        path.lineTo(endX, points[last].y.toFloat())
        val baseY = when {
            useZeroLine -> zeroLineY
            minAmount < 0.0 -> topLeft.y
            else -> bottomRight.y
        }.toFloat()
        val area = Path(path)
        area.lineTo(endX, baseY)
        area.lineTo(points[first].x.toFloat(), baseY)
        area.close()
        canvas.drawPath(area, areaPaint)
        canvas.drawPath(path, linePaint)
    }

    companion object {
        private const val PANEL_HEIGHT_DP = 160f
        private const val SIDE_MARGIN_DP = 10f
        private const val TOP_MARGIN_DP = 10f
        private const val DATE_AXIS_DP = 20f
        private const val LABEL_HALF_WIDTH_DP = 90f
        private const val LABEL_PADDING_DP = 4f
        private const val LABEL_HEIGHT_DP = 40f
        private const val LABEL_CORNER_DP = 4f
        private const val TEXT_SIZE_SP = 12f
        private const val HEADROOM = 0.1
        private const val GRID_LINES = 4
        private const val ANIMATION_FRAMES = 15L
        private const val OUTSIDE = 1_000_000L
    }
}
