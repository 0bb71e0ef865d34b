/*
 * Draws a balance time series as a stepped line over a gradient fill, with two vertical range bars
 * whose dates appear in small labels beside them and with the area outside the chosen range
 * shaded. The constructor copies the renderer's points and fixes the plot rectangle from the
 * renderer's width and height and the screen density. computeRange then derives
 * milliseconds-per-pixel and amount-per-pixel scales, and layoutPoints uses them to write pixel
 * coordinates into each point's order and weight. drawChart is the per-frame entry: it shifts the
 * canvas and draws the cover, the area, the bars, the shading and the labels in that order, each
 * layer over the earlier ones. When the renderer's reversed flag is set, the area is split at the
 * zero-amount line and each side is filled in its own colours.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import androidx.core.content.ContextCompat
import com.e_i.bad.charts.ChartPoint
import java.util.Calendar
import kotlin.math.max

class RangeChart(context: Context, internal val data: BalanceChartRenderer) : View(context) {
    /**
     * Holds the same ChartPoint objects as data.points; layoutPoints overwrites their order and
     * weight with pixel positions.
     */
    private val points: ArrayList<ChartPoint>

    // Paints
    private val linePaint: Paint
    private val startBarPaint: Paint
    private val endBarPaint: Paint
    private val labelPaint: Paint

    // Text metrics, taken before the text size is scaled
    private val fontMetrics: Paint.FontMetrics

    // Chart layout
    internal var topLeft = Point()
    internal var bottomRight = Point()
    /**
     * Time at the left plot edge; it is also the lower clamp for the dates picked by the fingers.
     */
    var minTimeMillis: Long = 0
    internal var minAmount = 0.0

    // Amount per pixel
    internal var scaleY = 0.0

    // Milliseconds per pixel
    internal var scaleX: Long = 0

    // Dates selected by the two fingers
    var date1InMillis: Long = 0
    var date2InMillis: Long = 0

    // Whether each finger label is drawn to the left of its bar
    var finger1LeftSide = false
    var finger2LeftSide = false

    // Colours
    private val accentColor: Int
    private val lineColor: Int
    private val startBarColor: Int
    private val endBarColor: Int

    // This for drawing the top line
    private val linePath = Path()

    // This for the coloured area
    private var fillPath = Path()

    // Background highlight - inverted selection
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Transparent paint drawn over the plot area before each draw
    private val coverPaint: Paint

    // Gradient paints for the filled area, running from the top to the bottom of the plot
    private val aboveFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val belowFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Layout
    private val density: Float
    private val leftRect = Rect()
    private val rightRect = Rect()
    private val roundRect = RectF()

    // Format of the finger label dates
    private val dateFormat = SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_DATE_FORMATTER

    // False when the data has negative amounts
    private var isPositive = true

    // The margins
    private val sideMargin: Int
    private val verticalGap: Int

    // The details for the finger labels
    private var startDateLabel: String? = null
    private var endDateLabel: String? = null

    // Coordinates for the line/segment being drawn when the timeseries
    // crosses the null line
    private var lastPathX = 0

    // For detecting changes in start/end coordinates
    private var lastStartX = 0
    private var lastEndX = 0

    // Chart geometry
    private val width: Int
    private val plotWidth: Int

    // Whether the filled area is split at the zero line, and which side of it
    // the current and previous points lie on
    private val reverseOrder: Boolean
    /**
     * True when a point's pixel y is greater than baselineY, so it is drawn lower on screen and
     * its amount is below zero.
     */
    private var currentAbove = false
    private var previousAbove = false

    // Gap under the plot area
    private val labelGap: Int

    // The height of the chart, offset, the height of each finger label, and the
    // width of each finger label
    internal val plotHeight: Int
    private var labelOffsetY = 0
    private val labelHeight: Int
    private val labelBoxWidth: Int

    // Horizontal distance from the bar to the centre of the label text
    private val labelTextOffset: Int

    // Stroke width of the lines, one dp
    var strokeWidth = 0

    // Corner radius of the finger labels
    private val cornerRadius: Float

    // The baseline - when a timeseries crosses the null line
    private var baselineY = 0
    /**
     * Vertical gradient from the top plot row (topColor) to the bottom row (bottomColor); CLAMP
     * repeats the end colours outside those rows. It reads topLeft and bottomRight, so it only
     * works once the plot rectangle is set.
     */
    private fun setGradientShader(paint: Paint, topColor: Int, bottomColor: Int) {
        paint.shader = LinearGradient(
            topLeft.x.toFloat(), topLeft.y.toFloat(),
            topLeft.x.toFloat(), bottomRight.y.toFloat(),
            ContextCompat.getColor(context, topColor),
            ContextCompat.getColor(context, bottomColor),
            Shader.TileMode.CLAMP
        )
    }

    // Draws the chart, the selection bars and the finger labels. position1 and
    // position2 are the x positions of the two fingers; cursorHeight shifts the
    // chart vertically and, when negative, clips its top.
    fun drawChart(canvas: Canvas, position1: Int, position2: Int, cursorHeight: Int) {
        // The save is paired with the restore at the end, so the translation and the clip do not
        // reach the caller's later drawing.
        canvas.save()
        canvas.translate(0f, (data.bottomY + cursorHeight).toFloat())
        // Example: with cursorHeight -30 the origin moves to bottomY - 30, and the clip starts at
        // local y 30, which is canvas row bottomY, so nothing is drawn above bottomY.
        if (cursorHeight < 0) {
            leftRect.left = 0
            leftRect.right = width
            leftRect.top = -cursorHeight
            leftRect.bottom = plotHeight
            canvas.clipRect(leftRect)
        }
        // Order matters: the selection shading, drawn after the area and the bars, covers them
        // outside the range, and the labels, drawn last, stay on top.
        drawBlankRect(canvas, cursorHeight)
        drawArea(canvas)
        drawBars(canvas, position1, position2)
        drawSelection(canvas, position1, position2)
        drawFingers(canvas, position1, position2)
        canvas.restore()
    }

    // Draws the plot area with the cover paint
    internal fun drawBlankRect(canvas: Canvas, cursorHeight: Int) {
        // The rect spans the plot width and runs from -cursorHeight to plotHeight + cursorHeight,
        // so its top matches the clip line set in drawChart.
        val right = sideMargin + plotWidth
        val bottom = plotHeight + cursorHeight
        rightRect.left = sideMargin
        rightRect.right = right
        rightRect.top = -cursorHeight
        rightRect.bottom = bottom
        canvas.drawRect(rightRect, coverPaint)
    }

    /**
     * Without reversed order there is a single fill whose gradient is chosen by isPositive; with
     * it, drawCurve rebuilds both paths and fills each side of zero itself. The line is stroked
     * last so that it stays over the fill.
     */
    internal fun drawArea(canvas: Canvas) {
        if (!reverseOrder) {
            buildPath()
            if (isPositive) {
                canvas.drawPath(fillPath, aboveFillPaint)
            } else {
                canvas.drawPath(fillPath, belowFillPaint)
            }
        } else {
            drawCurve(canvas)
        }
        canvas.drawPath(linePath, linePaint)
    }

    // Draws the vertical bars at the two finger positions
    internal fun drawBars(canvas: Canvas, position1: Int, position2: Int) {
        // startBarPaint is used at position1 whichever bar is on the left.
        canvas.drawLine(
            position1.toFloat(),
            topLeft.y.toFloat(),
            position1.toFloat(),
            bottomRight.y.toFloat(),
            startBarPaint
        )
        canvas.drawLine(
            position2.toFloat(),
            topLeft.y.toFloat(),
            position2.toFloat(),
            bottomRight.y.toFloat(),
            endBarPaint
        )
    }

    // Shades the areas outside the selected range
    internal fun drawSelection(canvas: Canvas, position1: Int, position2: Int) {
        // The smaller position bounds the left shaded rect. Both rects stop strokeWidth short of
        // their bar so the bars stay visible; e.g. position1 300, position2 120, strokeWidth 2
        // give shading up to 118 and from 302.
        if (position1 < position2) {
            leftRect.left = topLeft.x
            leftRect.right = position1 - strokeWidth
            leftRect.top = topLeft.y
            leftRect.bottom = bottomRight.y
            rightRect.left = position2 + strokeWidth
            rightRect.right = bottomRight.x
            rightRect.top = topLeft.y
            rightRect.bottom = bottomRight.y
        } else {
            leftRect.left = topLeft.x
            leftRect.right = position2 - strokeWidth
            leftRect.top = topLeft.y
            leftRect.bottom = bottomRight.y
            rightRect.left = position1 + strokeWidth
            rightRect.right = bottomRight.x
            rightRect.top = topLeft.y
            rightRect.bottom = bottomRight.y
        }
        canvas.drawRect(leftRect, fillPaint)
        canvas.drawRect(rightRect, fillPaint)
    }

    // Draw the finger labels that show the currently selected range.
    internal fun drawFingers(canvas: Canvas, position1: Int, position2: Int) {
        // Dates are recomputed only when a position changed. lastStartX and lastEndX start at 0,
        // so a first call with both positions at 0 keeps the labels null, and they are drawn as
        // empty strings.
        if (lastStartX != position1 || lastEndX != position2) {
            // Example: 30 px from the left edge at 3,600,000 ms per pixel gives 108,000,000 ms
            // after minTimeMillis. Dividing and multiplying by MILLISECS_PER_DAY truncates this to
            // a whole day since the epoch, which can fall before minTimeMillis, hence the max.
            date1InMillis = max(
                minTimeMillis,
                ((position1 - topLeft.x) * scaleX + minTimeMillis) / MILLISECS_PER_DAY * MILLISECS_PER_DAY
            )
            startDateLabel = SmartDate(date1InMillis).format(dateFormat)
            date2InMillis = max(
                minTimeMillis,
                ((position2 - topLeft.x) * scaleX + minTimeMillis) / MILLISECS_PER_DAY * MILLISECS_PER_DAY
            )
            endDateLabel = SmartDate(date2InMillis).format(dateFormat)
            lastStartX = position1
            lastEndX = position2
        }
        // position1 is the left bar here. Its label goes to the left when there is at least one
        // label width between the bar and the plot's left edge. The label of position2 goes to the
        // left only when less than a label width remains to the right edge.
        if (position1 < position2) {
            finger1LeftSide = position1 - topLeft.x >= labelBoxWidth
            finger2LeftSide = bottomRight.x - position2 < labelBoxWidth
            // Both labels on the left with the bars closer than a label width would overlap; e.g.
            // width 80 with bars at 300 and 340 gives boxes 220..300 and 260..340, so the first
            // label moves down one row.
            if (finger2LeftSide && finger1LeftSide && position2 - position1 < labelBoxWidth) {
                drawFingerLabel(canvas, position1, true, finger1LeftSide, true)
                drawFingerLabel(canvas, position2, false, finger2LeftSide, false)
            } else if (!finger2LeftSide && !finger1LeftSide && position2 - position1 < labelBoxWidth) {
                drawFingerLabel(canvas, position1, true, finger1LeftSide, false)
                drawFingerLabel(canvas, position2, false, finger2LeftSide, true)
            } else {
                drawFingerLabel(canvas, position1, true, finger1LeftSide, false)
                drawFingerLabel(canvas, position2, false, finger2LeftSide, false)
            }
        } else {
            // Mirror case for position2 <= position1: position2 is now the left bar, and the same
            // tests apply with the roles swapped.
            finger2LeftSide = position2 - topLeft.x >= labelBoxWidth
            finger1LeftSide = bottomRight.x - position1 < labelBoxWidth
            if (finger1LeftSide && finger2LeftSide && position1 - position2 < labelBoxWidth) {
                drawFingerLabel(canvas, position1, true, finger1LeftSide, false)
                drawFingerLabel(canvas, position2, false, finger2LeftSide, true)
            } else if (!finger2LeftSide && !finger1LeftSide && position1 - position2 < labelBoxWidth) {
                drawFingerLabel(canvas, position1, true, finger1LeftSide, true)
                drawFingerLabel(canvas, position2, false, finger2LeftSide, false)
            } else {
                // position2's label is drawn first so that position1's label paints over it.
                drawFingerLabel(canvas, position2, false, finger2LeftSide, false)
                drawFingerLabel(canvas, position1, true, finger1LeftSide, false)
            }
        }
    }

    private fun drawFingerLabel(
        canvas: Canvas,
        position: Int,
        isStart: Boolean,
        left: Boolean,
        offset: Boolean
    ) {
        // An offset label is stacked one row lower, at labelHeight plus verticalGap below the top
        // row.
        labelOffsetY = (if (offset) labelHeight + verticalGap else 0)
        // A left label has its box's right edge on the bar; otherwise the box's left edge is on
        // the bar.
        if (left) {
            setRect(
                position - labelBoxWidth,
                topLeft.y + labelOffsetY,
                position,
                topLeft.y + labelHeight + labelOffsetY,
                roundRect
            )
            // This square rect covers the rounded box from one corner radius in up to the bar, so
            // the corners touching the bar come out square.
            leftRect.left = (position - labelBoxWidth + cornerRadius).toInt()
            leftRect.right = position
            leftRect.top = topLeft.y + labelOffsetY
            leftRect.bottom = topLeft.y + labelHeight + labelOffsetY
        } else {
            setRect(
                position,
                topLeft.y + labelOffsetY,
                position + labelBoxWidth,
                topLeft.y + labelHeight + labelOffsetY,
                roundRect
            )
            leftRect.left = position
            leftRect.right = (position + labelBoxWidth - cornerRadius).toInt()
            leftRect.top = topLeft.y + labelOffsetY
            leftRect.bottom = topLeft.y + labelHeight + labelOffsetY
        }
        // Each label is filled with the same paint as its bar.
        canvas.drawRoundRect(
            roundRect,
            cornerRadius,
            cornerRadius,
            if (isStart) startBarPaint else endBarPaint
        )
        canvas.drawRect(leftRect, if (isStart) startBarPaint else endBarPaint)
        if (left) {
            // labelTextOffset (20 dp) is about half of labelBoxWidth (40 dp) and the text is
            // centred, so the text sits mid-box. Its baseline is raised from the box bottom by
            // half the negative ascent.
            canvas.drawText(
                if (isStart)
                    startDateLabel ?: ""
                else
                    endDateLabel ?: "",
                (position - labelTextOffset).toFloat(),
                topLeft.y + labelHeight + fontMetrics.ascent / 2 + labelOffsetY,
                labelPaint
            )
        } else {
            canvas.drawText(
                if (isStart)
                    startDateLabel ?: ""
                else
                    endDateLabel ?: "",
                (position + labelTextOffset).toFloat(),
                topLeft.y + labelHeight + fontMetrics.ascent / 2 + labelOffsetY,
                labelPaint
            )
        }
    }

    // Builds the stepped line path and, from it, the fill path closed down to the
    // bottom of the plot (or up to its top when the data has negative amounts).
    private fun buildPath() {
        // Each point adds a horizontal run at the previous height and then a vertical step; e.g.
        // (100,50) then (140,80) traces 100,50 to 140,50 to 140,80.
        linePath.rewind()
        var prevPoint: ChartPoint? = null
        for (point in points) {
            if (prevPoint == null) {
                linePath.moveTo(point.order.toFloat(), point.weight.toFloat())
            } else {
                linePath.lineTo(point.order.toFloat(), prevPoint.weight.toFloat())
                linePath.lineTo(point.order.toFloat(), point.weight.toFloat())
            }
            prevPoint = point
        }
        if (prevPoint != null) {
            // The last value is held flat to the right plot edge.
            linePath.lineTo(bottomRight.x.toFloat(), prevPoint.weight.toFloat())
        }

        // fillPath is used for the filled area
        fillPath = Path(linePath)
        // Positive data is closed down to the bottom edge and negative data up to the top. The
        // fill's implicit closing edge runs from topLeft.x back to the first point.
        if (isPositive) {
            fillPath.lineTo(bottomRight.x.toFloat(), bottomRight.y.toFloat())
            fillPath.lineTo(topLeft.x.toFloat(), bottomRight.y.toFloat())
        } else {
            fillPath.lineTo(bottomRight.x.toFloat(), topLeft.y.toFloat())
            fillPath.lineTo(topLeft.x.toFloat(), topLeft.y.toFloat())
        }
    }

    // This draws the timeseries but with a baseline, so any part that
    // goes below the baseline is a different colour. fillPath and linePath
    // are set up at the same time, at the same points. Where the lines cross
    // the baseline we do the fill
    private fun drawCurve(canvas: Canvas) {
        // lastPathX is where the current fill segment starts on the baseline; the first segment
        // starts at the plot's left edge.
        lastPathX = topLeft.x
        linePath.rewind()
        fillPath.rewind()
        var prevPoint: ChartPoint? = null
        for (point in points) {
            if (prevPoint == null) {
                // A point lying exactly on the baseline counts as not above.
                previousAbove = point.weight > baselineY
                linePath.moveTo(point.order.toFloat(), point.weight.toFloat())
                fillPath.moveTo(point.order.toFloat(), point.weight.toFloat())
            } else {
                currentAbove = point.weight > baselineY
                linePath.lineTo(point.order.toFloat(), prevPoint.weight.toFloat())
                linePath.lineTo(point.order.toFloat(), point.weight.toFloat())
                fillPath.lineTo(point.order.toFloat(), prevPoint.weight.toFloat())
                fillPath.lineTo(point.order.toFloat(), point.weight.toFloat())
                // The line changes height only in vertical steps at point.order, so any baseline
                // crossing lies on that step. The finished segment is therefore closed at
                // point.order, and the next one starts there on the baseline.
                if (currentAbove != previousAbove) {
                    drawSegment(previousAbove, canvas, point, false)
                    fillPath.rewind()
                    fillPath.moveTo(point.order.toFloat(), baselineY.toFloat())
                    fillPath.lineTo(point.order.toFloat(), point.weight.toFloat())
                    lastPathX = point.order
                }
                previousAbove = currentAbove
            }
            prevPoint = point
        }
        if (prevPoint != null) {
            linePath.lineTo(bottomRight.x.toFloat(), prevPoint.weight.toFloat())
            fillPath.lineTo(bottomRight.x.toFloat(), prevPoint.weight.toFloat())
        }
        // This closes the last open segment at the right plot edge.
        drawSegment(previousAbove, canvas, null, true)
    }

    private fun drawSegment(
        above: Boolean,
        canvas: Canvas,
        point: ChartPoint?,
        end: Boolean
    ) {
        // At the end of the data the segment closes at the right plot edge; otherwise it closes at
        // the crossing's x.
        if (end || point == null) {
            fillPath.lineTo(bottomRight.x.toFloat(), baselineY.toFloat())
        } else {
            fillPath.lineTo(point.order.toFloat(), baselineY.toFloat())
        }
        // The side at or above zero amount (not above in pixels) uses aboveFillPaint, and the side
        // below zero uses belowFillPaint. Both close along the baseline back to lastPathX.
        if (!above) {
            fillPath.lineTo(lastPathX.toFloat(), baselineY.toFloat())
            canvas.drawPath(fillPath, aboveFillPaint)
        } else {
            fillPath.lineTo(lastPathX.toFloat(), baselineY.toFloat())
            canvas.drawPath(fillPath, belowFillPaint)
        }
    }

    /**
     * The scales need the plot rectangle, so this must run after topLeft and bottomRight are set.
     */
    private fun computeRange() {
        // Compute the range - for the min/max date/amount
        minTimeMillis = -1
        minAmount = -1.0
        var maxTimeMillis: Long = 0
        var maxAmount = 0.0
        var first = true
        // A single point gets a one-day time window ending at it and an amount range from zero to
        // its value; e.g. -40 gives -40..0 and isPositive false. A zero amount gets 0..1.
        if (points.size == 1) {
            val point = points[0]
            maxTimeMillis = point.sample.date.timeInMillis
            minTimeMillis = maxTimeMillis - MILLISECS_PER_DAY
            if (point.sample.value.amount > 0) {
                minAmount = 0.0
                maxAmount = point.sample.value.amount
            } else if (point.sample.value.amount < 0) {
                minAmount = point.sample.value.amount
                maxAmount = 0.0
                isPositive = false
            } else {
                minAmount = 0.0
                maxAmount = 1.0
            }
        } else {
            // minTimeMillis uses -1 and the amounts use the first flag to mark that nothing has
            // been read yet. An empty list leaves minTimeMillis -1, minAmount -1.0 and maxAmount
            // 0, which the check below treats as negative data.
            for (point in points) {
                if (minTimeMillis == -1L) {
                    minTimeMillis = point.sample.date.timeInMillis
                } else if (point.sample.date.timeInMillis < minTimeMillis) {
                    minTimeMillis = point.sample.date.timeInMillis
                }
                if (point.sample.date.timeInMillis > maxTimeMillis) {
                    maxTimeMillis = point.sample.date.timeInMillis
                }
                if (first) {
                    minAmount = point.sample.value.amount
                    maxAmount = point.sample.value.amount
                    first = false
                } else if (point.sample.value.amount < minAmount) {
                    minAmount = point.sample.value.amount
                } else if (point.sample.value.amount > maxAmount) {
                    maxAmount = point.sample.value.amount
                }
            }
        }
        if (minAmount < 0) {
            isPositive = false
        }
        // The time window reaches at least the current time, even when the latest sample is older.
        val right = Calendar.getInstance()
        val timeWindowMillis =
            (max(maxTimeMillis, right.timeInMillis) - minTimeMillis)
        // Whole milliseconds per pixel; e.g. a 30-day window of 2,592,000,000 ms over 720 px gives
        // 3,600,000 ms per pixel.
        scaleX = timeWindowMillis / (bottomRight.x - topLeft.x)
        val amountInterval = maxAmount - minAmount
        scaleY = amountInterval / (bottomRight.y - topLeft.y)
    }

    private fun layoutPoints() {
        for (point in points) {
            // Example: amount 150 with minAmount 50 and scaleY 0.5 lies 200 px above
            // bottomRight.y. Canvas y grows downward, so heights are subtracted from the bottom
            // row.
            val xValue = (point.sample.date.timeInMillis - minTimeMillis) / scaleX
            val yValue = ((point.sample.value.amount - minAmount) / scaleY).toInt()
            point.order = topLeft.x + xValue.toInt()
            point.weight = bottomRight.y - yValue
        }
    }

    companion object {
        private const val MILLISECS_PER_DAY = 24 * 60 * 60 * 1000.toLong()
        private const val SIDE_MARGIN_DP = 80f
        private const val VERTICAL_GAP_DP = 2f
        private const val BOTTOM_MARGIN_DP = 10f
        private const val LABEL_GAP_DP = 20f
        private const val LABEL_WIDTH_DP = 40f
        private const val LABEL_CORNER_RADIUS_DP = 2f
        /**
         * Copies integer edges into the RectF used by drawRoundRect.
         */
        private fun setRect(left: Int, top: Int, right: Int, bottom: Int, rect: RectF) {
            rect.left = left.toFloat()
            rect.right = right.toFloat()
            rect.top = top.toFloat()
            rect.bottom = bottom.toFloat()
        }
    }

    init {
        points = ArrayList()
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        startBarPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        endBarPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        labelPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG)
        fontMetrics = labelPaint.fontMetrics
        accentColor = ContextCompat.getColor(context, R.color.accent)
        lineColor = Color.argb(0xff, 0xff, 0xff, 0xff)
        startBarColor = ContextCompat.getColor(context, R.color.overlay)
        endBarColor = ContextCompat.getColor(context, R.color.shadow)
        val res = resources
        density = res.displayMetrics.density
        points.addAll(data.points)
        // Dp constants times density give pixels; e.g. density 2 turns the 80 dp side margin into
        // 160 px.
        sideMargin = (SIDE_MARGIN_DP * density).toInt()
        verticalGap = (VERTICAL_GAP_DP * density).toInt()
        width = data.width
        // The margin is doubled, one for each side.
        plotWidth = width - (sideMargin shl 1)
        plotHeight =
            data.height - data.bottomY - (BOTTOM_MARGIN_DP * density).toInt()
        strokeWidth = density.toInt()
        labelGap = (LABEL_GAP_DP * density).toInt()
        labelBoxWidth = (LABEL_WIDTH_DP * density).toInt()
        // Text offset and label height both equal the 20 dp label gap, about half the 40 dp label
        // width.
        labelTextOffset = labelGap
        labelHeight = labelTextOffset
        cornerRadius = LABEL_CORNER_RADIUS_DP * density
        // The plot is inset by strokeWidth at the top and bottom, and the bottom also leaves
        // labelGap free.
        topLeft.set(sideMargin, 0 + strokeWidth)
        bottomRight.set(
            width - sideMargin,
            plotHeight - labelGap - (0 + strokeWidth)
        )
        // The order is needed: the scales use the rectangle, layoutPoints uses the scales,
        // baselineY uses scaleY and minAmount, and the gradients use the rectangle.
        computeRange()
        layoutPoints()
        reverseOrder = data.reversed
        if (reverseOrder) {
            // This is the pixel row of amount zero; e.g. minAmount -50 with scaleY 0.5 puts it 100
            // px above bottomRight.y.
            baselineY = bottomRight.y - ((0 - minAmount) / scaleY).toInt()
        }

        coverPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        coverPaint.color = Color.TRANSPARENT

        // We use this to draw the data lines
        linePaint.color = lineColor
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = strokeWidth.toFloat()

        // Used for drawing the start/end selection bars
        startBarPaint.style = Paint.Style.FILL
        startBarPaint.strokeWidth = strokeWidth.toFloat()
        startBarPaint.color = startBarColor
        endBarPaint.style = Paint.Style.FILL
        endBarPaint.strokeWidth = strokeWidth.toFloat()
        endBarPaint.color = endBarColor

        // Gradient paints used for filling the area under the data line
        aboveFillPaint.style = Paint.Style.FILL
        belowFillPaint.style = Paint.Style.FILL
        fillPaint.color = accentColor
        fillPaint.style = Paint.Style.FILL
        setGradientShader(aboveFillPaint, R.color.overlay, R.color.positive_gradient_end)
        setGradientShader(belowFillPaint, R.color.negative, R.color.dark_red)
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.color = Color.WHITE
        labelPaint.textSize = labelPaint.textSize * density
    }
}
