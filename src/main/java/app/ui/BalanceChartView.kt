/*
 * Draws an account balance chart with a movable vertical cursor, a band marking the focused
 * point's period, and a label with that period and balance. Below the chart it shows either a
 * point-details panel (mode 0) or a date-range selector (mode 1), and two handle buttons. Each
 * draw() pass clamps the cursor, steps the renderer's bounds animation, finds the point left of
 * the cursor, and paints the graph. The graph comes from a cached bitmap unless bounds are
 * animating; the pass then paints the lower panel and calls invalidate(), so frames repeat.
 * onTouchEvent routes touches by screen region and turns pixel positions on the range selector
 * into day-aligned dates, which it hands to the renderer as new bounds. Key and trackball input
 * only move the cursor or open the details screen.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.e_i.bad.charts.ChartPoint
import java.util.Calendar

/**
 * chartData is only forwarded to the details intent; points is the same list given to the
 * renderer, and its size gates pinch zoom and mode switching.
 */
class BalanceChartView(context: Context, private val chartData: Account, private val points: ArrayList<ChartPoint>) : View(context) {
    /**
     * Pointer 0 of the latest touch event, in whole pixels.
     */
    private val firstTouch = Point()
    /**
     * Pointer 1; only updated while two or more pointers are down.
     */
    private val secondTouch = Point()
    /**
     * Centre between the two pointers, captured once when a pinch starts.
     */
    private val midPoint = Point()
    /**
     * Finger distance at the previous multi-touch chart event; the next event compares against it
     * to get the pinch delta.
     */
    private var pinchDistance: Int = 0
    private val density: Float
    private val buttonMargin: Int
    /**
     * Near and far slops are 20 and 40 dp; isNearHandle uses the wider one on the side where the
     * handle's finger is drawn.
     */
    private val nearHandleSlop: Int
    private val farHandleSlop: Int

    private val renderer: BalanceChartRenderer
    private val leftPanel: ChartPointView
    private val scrollBar: RangeChart
    private val zoomButton: SliderHandle
    private val listButton: SliderHandle

    /**
     * Candidate selection edges, computed before they are checked against the selector's range.
     */
    private var rightBound: Int = 0
    private var leftBound: Int = 0
    /**
     * Set when a drag begins on a handle, so later moves keep dragging that handle even after
     * leaving its slop zone.
     */
    private var startDragged: Boolean = false
    private var endDragged: Boolean = false
    private var scrolling: Boolean = false
    private var pinching: Boolean = false
    private var zoomRatio: Double = 0.toDouble()
    private var lastDragX: Int = 0
    private var touchingCursor: Boolean = false

    /**
     * Requested cursor x in view pixels; it may lie outside the chart, and draw() clamps it before
     * use.
     */
    private var scrollX: Int = 0
    private var pointerCount: Int = 0
    private var leftTouchDown: Boolean = false
    private var rightTouchActive: Boolean = false
    private var rightTouchDown: Boolean = false
    private var leftTouchActive: Boolean = false
    /**
     * Selection edges in range-selector pixels; start may be greater than end, and the drag and
     * pinch code handles both orders.
     */
    private var selectionStart: Int = 0
    private var selectionEnd: Int = 0
    /**
     * Time the current panel-switch animation started; it is reset only when a switch begins, not
     * per frame.
     */
    private var lastFrameTime: Long
    /**
     * Pixels the panels have slid since the switch began, recomputed from the elapsed wall time
     * after each animated frame.
     */
    private var animationElapsed: Int = 0
    private var animating: Boolean = false
    /**
     * Slide speed of 40 dp per second; at density 2 that is 80 px/s.
     */
    private val animationSpeed = (EIApplication.instance.resources.displayMetrics.density * 40f).toInt()
    /**
     * 0 shows the details panel under the chart, 1 shows the range selector; only the left-strip
     * tap changes it.
     */
    private var mode: Int = 0

    /**
     * Opens the operations screen for the focused point's sample, or for the following point's
     * sample when the focused one has no transactions.
     */
    private fun openDetails() {
        // chose nearest with transactions. If no such choose nearest
        val sample = run {
            val current = renderer.focusedPoint?.sample
            // isNullOrEmpty is also true when there is no focused point, so that case falls
            // through to the neighbour too.
            if (current?.transactions.isNullOrEmpty()) {
                renderer.neighbourPoint?.sample
            } else {
                current
            }
        }
        // Nothing is opened when neither point exists.
        sample?.let { sample ->
            context.startActivity(AccountOperationsRoute.createIntent(context, chartData, sample.formatter, sample.transactions));
        }
    }

    init {
        // The renderer is sized to the full display, not to this view's measured size.
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        this.density = resources.displayMetrics.density
        lastFrameTime = System.currentTimeMillis()
        // Initial cursor request; draw() clamps it to the chart's left edge if the chart starts
        // further right.
        scrollX = 30

        // params
        buttonMargin = (80f * density).toInt()
        nearHandleSlop = (20f * density).toInt()
        farHandleSlop = (40f * density).toInt()

        // Focusable so the view receives the D-pad keys handled in onKeyDown.
        isFocusable = true
        val screenWidth = display.width
        val screenHeight = display.height
        renderer = BalanceChartRenderer(context, points, screenWidth, screenHeight)
        leftPanel = ChartPointView(context, renderer)
        scrollBar = RangeChart(context, renderer)
        // The zoom button has two icons and swaps them on each mode toggle; the list button passes
        // -1 for its second icon.
        zoomButton = SliderHandle(context, R.drawable.ic_zoom_in, R.drawable.ic_close, 0, renderer.bottomY)
        listButton = SliderHandle(context, R.drawable.ic_list, -1, screenWidth - buttonMargin, renderer.bottomY)

        // The selection starts out covering the selector's full width.
        selectionStart = scrollBar.topLeft.x
        selectionEnd = scrollBar.bottomRight.x

    }

    /**
     * Runs every frame, because it ends with invalidate(); the order matters: cursor and bounds
     * first, then focus, then graph, highlight, label, panels and buttons.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // chart background
        val backgroundColor = ContextCompat.getColor(context, 2131099727)
        // Fills the whole renderer area before anything else is painted.
        renderer.setRect(0, 0, renderer.width, renderer.height)
        renderer.backgroundPaint.color = backgroundColor
        canvas.drawRect(renderer.rect, renderer.fillPaint)

        // keep the cursor inside the chart
        renderer.cursorActive = touchingCursor
        // Clamp example: chart x range 40..700 with scrollX 30 gives cursorX 40; scrollX 750 gives
        // 700.
        if (scrollX >= renderer.topLeft.x && scrollX <= renderer.bottomRight.x) {
            renderer.cursorX = scrollX
        } else if (scrollX < renderer.topLeft.x) {
            renderer.cursorX = renderer.topLeft.x
        } else {
            renderer.cursorX = renderer.bottomRight.x
        }

        // step the bounds animation towards its target
        if (renderer.boundsAnimating) {
            // Each frame moves both bounds by a fixed step, and each bound snaps to its target
            // once within one step, so it cannot overshoot: current 100, step 3, target 94 gives
            // 97, then 94.
            renderer.currentStart -= renderer.startStep
            renderer.currentEnd -= renderer.endStep
            if (Math.abs(renderer.targetEnd - renderer.currentEnd) <= Math.abs(renderer.endStep)) {
                renderer.currentEnd = renderer.targetEnd
            }
            if (Math.abs(renderer.targetStart - renderer.currentStart) <= Math.abs(renderer.startStep)) {
                renderer.currentStart = renderer.targetStart
            }
            val start = renderer.currentStart
            val end = renderer.currentEnd
            // The bounds may be crossed while animating, so the smaller one always picks the first
            // visible index; when they are equal the previous indices are kept.
            if (start != end) {
                if (end > start) {
                    renderer.firstVisibleIndex = renderer.findFirstIndex(start)
                    renderer.lastVisibleIndex = renderer.findLastIndex(renderer.currentEnd)
                } else {
                    renderer.firstVisibleIndex = renderer.findFirstIndex(end)
                    renderer.lastVisibleIndex = renderer.findLastIndex(renderer.currentStart)
                }
            }
            renderer.updateLayout()
            // Only when both bounds have reached their targets does the animation stop; the bitmap
            // cache is then rebuilt below in the same frame.
            if (renderer.targetEnd == renderer.currentEnd && renderer.targetStart == renderer.currentStart) {
                renderer.boundsAnimating = false
                renderer.needsBitmapRedraw = true
            }
        }

        // find the last visible point left of the cursor
        renderer.lastPassedPoint = null
        val firstIndex = renderer.firstVisibleIndex
        renderer.passedIndex = firstIndex
        // passedIndex ends as firstIndex plus the number of visible points left of the cursor, and
        // lastPassedPoint as the last such point. The 2-pixel tolerance counts a point under the
        // cursor as passed.
        for (point in renderer.points.subList(Math.max(0, firstIndex), renderer.lastVisibleIndex + 1)) {
            if (point.x < renderer.cursorX + 2) {
                renderer.lastPassedPoint = point
                renderer.passedIndex++
            }
        }
        val passedPoint = renderer.lastPassedPoint
        if (passedPoint != null) {
            // Focus is only reassigned, and hasFocusedChange raised, when the point actually
            // changes; mode 0 drawing uses the flag to redraw the details panel.
            if (passedPoint !== renderer.focusedPoint) {
                renderer.hasFocusedChange = true
                renderer.focusedPoint = passedPoint
                renderer.neighbourPoint = if (renderer.passedIndex < renderer.points.size) renderer.points[renderer.passedIndex] else null
            }
        } else {
            // With no point left of the cursor, focus falls back to the point just before the
            // first visible one, but never below index 0.
            renderer.focusedPoint = renderer.points[Math.max(0, renderer.firstVisibleIndex - 1)]
            // With a single point there is no index 1, so the neighbour is left as it was.
            if (renderer.points.size != 1) {
                renderer.neighbourPoint = renderer.points[Math.max(0, renderer.firstVisibleIndex - 1) + 1]
            }
        }

        // Grid, axis labels and clipped graph are rendered once into a bitmap covering the area
        // above bottomY and reused until needsBitmapRedraw is set again.
        if (renderer.needsBitmapRedraw) {
            val bitmap = Bitmap.createBitmap(renderer.width, renderer.bottomY, Bitmap.Config.ARGB_8888)
            renderer.cachedBitmap = bitmap
            val bitmapCanvas = Canvas(bitmap)
            renderer.drawGrid(bitmapCanvas)
            renderer.drawAxisLabels(bitmapCanvas)
            val bitmapClip = renderer.chartClip
            if (bitmapClip != null) {
                bitmapCanvas.clipRect(bitmapClip)
            }
            renderer.drawGraph(bitmapCanvas)
            renderer.needsBitmapRedraw = false
        }
        renderer.saveCount = canvas.save()
        // While bounds animate, the cached bitmap would show stale bounds, so the graph is painted
        // directly each frame.
        if (renderer.boundsAnimating) {
            renderer.drawGrid(canvas)
            renderer.drawAxisLabels(canvas)
            val graphClip = renderer.chartClip
            if (graphClip != null) {
                canvas.clipRect(graphClip)
            }
            renderer.drawGraph(canvas)
            canvas.restoreToCount(renderer.saveCount)
        } else {
            val cached = renderer.cachedBitmap
            if (cached != null) {
                canvas.drawBitmap(cached, 0.0f, 0.0f, renderer.bitmapPaint)
            }
        }

        // highlight the period of the focused point
        renderer.saveCount = canvas.save()
        val highlightClip = renderer.chartClip
        if (highlightClip != null) {
            canvas.clipRect(highlightClip)
        }
        val focused = renderer.focusedPoint
        if (focused != null) {
            // Example: focused point at x 100, y 200, positive balance, chart bottom 400 and right
            // edge 700 gives the rectangle 100,200 to 700,400.
            if (renderer.points[renderer.lastVisibleIndex] === focused) {
                if (!renderer.useZeroLine) {
                    if (focused.sample.balance.amount > 0.0) {
                        renderer.setRect(focused.x, focused.y, renderer.bottomRight.x, renderer.bottomRight.y)
                    } else {
                        renderer.setRect(focused.x, renderer.topLeft.y, renderer.bottomRight.x, focused.y)
                    }
                } else {
                    renderer.setRect(focused.x, Math.min(focused.y, renderer.zeroLineY), renderer.bottomRight.x, Math.max(focused.y, renderer.zeroLineY))
                }
            } else {
                val focusedIndex = renderer.points.indexOf(focused)
                renderer.focusedIndex = focusedIndex
                // General case; e.g. next point at x 160 gives the band 100,200 to 160,400 for the
                // point above.
                if (focusedIndex != renderer.firstVisibleIndex - 1 && focusedIndex != 0) {
                    if (!renderer.useZeroLine) {
                        if (focused.sample.balance.amount > 0.0) {
                            renderer.setRect(focused.x, focused.y, renderer.points[renderer.focusedIndex + 1].x, renderer.bottomRight.y)
                        } else {
                            renderer.setRect(focused.x, renderer.topLeft.y, renderer.points[renderer.focusedIndex + 1].x, focused.y)
                        }
                    } else {
                        renderer.setRect(focused.x, Math.min(focused.y, renderer.zeroLineY), renderer.points[renderer.focusedIndex + 1].x,
                                Math.max(focused.y, renderer.zeroLineY))
                    }
                } else if (renderer.focusedIndex != 0) {
                    if (!renderer.useZeroLine) {
                        if (focused.sample.balance.amount > 0.0) {
                            renderer.setRect(renderer.topLeft.x, renderer.firstPointY, renderer.points[renderer.focusedIndex + 1].x, renderer.bottomRight.y)
                        } else {
                            renderer.setRect(renderer.topLeft.x, renderer.topLeft.y, renderer.points[renderer.focusedIndex + 1].x, renderer.firstPointY)
                        }
                    } else {
                        renderer.setRect(focused.x, Math.min(focused.y, renderer.zeroLineY), renderer.points[renderer.focusedIndex + 1].x,
                                Math.max(focused.y, renderer.zeroLineY))
                    }
                } else if (!renderer.useZeroLine) {
                    if (focused.sample.balance.amount > 0.0) {
                        renderer.setRect(renderer.topLeft.x, focused.y, renderer.points[renderer.focusedIndex + 1].x, renderer.bottomRight.y)
                    } else {
                        renderer.setRect(renderer.topLeft.x, renderer.topLeft.y, renderer.points[renderer.focusedIndex + 1].x, focused.y)
                    }
                } else {
                    renderer.setRect(focused.x, Math.min(focused.y, renderer.zeroLineY), renderer.points[renderer.focusedIndex + 1].x,
                            Math.max(focused.y, renderer.zeroLineY))
                }
            }
            canvas.drawRect(renderer.rect, renderer.highlightPaint)
        }
        canvas.restoreToCount(renderer.saveCount)
        // The cursor line is drawn after the clip is restored, so it spans the full chart height.
        canvas.drawLine(renderer.cursorX.toFloat(), renderer.topLeft.y.toFloat(), renderer.cursorX.toFloat(), renderer.bottomRight.y.toFloat(), renderer.cursorPaint)

        // label with period and amount above the cursor
        val cursorPoint = renderer.focusedPoint
        // The label is shown only while a finger holds the cursor in the chart area.
        if (cursorPoint != null && touchingCursor) {
            renderer.labelOffset = 0
            val cursorX = renderer.cursorX
            val halfWidth = renderer.labelHalfWidth
            val padding = renderer.labelPadding
            // labelOffset keeps the label inside the view. With half width 60 and padding 10,
            // cursor 30 gives offset 40 (centre 70). With width 720 and cursor 700 it gives -50
            // (centre 650, right edge 710).
            val minX = halfWidth + padding
            if (cursorX < minX) {
                renderer.labelOffset = minX - cursorX
            } else if (cursorX > renderer.width - halfWidth - padding) {
                renderer.labelOffset = -halfWidth - padding + renderer.width - cursorX
            }
            renderer.labelRect.left = (renderer.cursorX - renderer.labelHalfWidth + renderer.labelOffset).toFloat()
            renderer.labelRect.right = (renderer.cursorX + renderer.labelHalfWidth + renderer.labelOffset).toFloat()
            renderer.labelRect.top = renderer.topLeft.y.toFloat()
            renderer.labelRect.bottom = (renderer.topLeft.y + renderer.labelHeight).toFloat()
            canvas.drawRoundRect(renderer.labelRect, renderer.labelCornerRadius, renderer.labelCornerRadius, renderer.labelBackgroundPaint)
            // The period ends at the next point's date; with no next point it ends at the later of
            // the current end bound and now.
            val endText = renderer.neighbourPoint?.let { FormattedDate(it.sample.formatter.timeInMillis).format(renderer.dateFormat) }
                    ?: FormattedDate(Math.max(renderer.currentEnd, Calendar.getInstance().timeInMillis)).format(renderer.dateFormat)
            // The period line sits at two thirds of the label height and the signed balance above
            // it at one third.
            canvas.drawText(FormattedDate(cursorPoint.sample.formatter.timeInMillis).format(renderer.dateFormat) + " - " + endText,
                    (renderer.cursorX + renderer.labelOffset).toFloat(),
                    (renderer.topLeft.y + renderer.labelPadding + (renderer.labelHeight * 2) / 3).toFloat(),
                    renderer.labelTextPaint)
            canvas.drawText(cursorPoint.sample.balance.format(Money2.SIGNED_AMOUNT_FORMATTER),
                    (renderer.cursorX + renderer.labelOffset).toFloat(),
                    (renderer.topLeft.y + renderer.labelPadding + renderer.labelHeight / 3).toFloat(),
                    renderer.labelTextPaint)
        }

        // During a switch both panels are drawn with a shared offset; the details panel's offset
        // starts at minus the selector's plot height and grows by animationElapsed. Once the
        // offset passes that height, one last frame is drawn and the animation stops.
        if (mode == 0) {
            if (animating) {
                if (animationElapsed <= scrollBar.plotHeight) {
                    scrollBar.drawChart(canvas, selectionStart, selectionEnd, animationElapsed)
                    leftPanel.draw(canvas, -scrollBar.plotHeight + animationElapsed)
                } else {
                    scrollBar.drawChart(canvas, selectionStart, selectionEnd, animationElapsed)
                    leftPanel.draw(canvas, -scrollBar.plotHeight + animationElapsed)
                    animating = false
                }
                val delta = System.currentTimeMillis() - lastFrameTime

                // Total slide since the switch began, e.g. 80 px/s after 500 ms gives 40 px.
                animationElapsed = (animationSpeed * delta / 1000).toInt()
            } else {
                if (renderer.hasFocusedChange) {
                    leftPanel.needsRedraw=true
                    // The focus change is consumed here, so each change triggers one panel redraw.
                    renderer.hasFocusedChange = false //acknowledged
                }
                canvas.save()
                canvas.translate(leftPanel.panelWidth.toFloat(), leftPanel.config.bottomY.toFloat())
                // The panel is cached into a bitmap only when the panel's config reports no active
                // cursor. While the cursor is active it is painted directly and needsRedraw stays
                // true, so the cache is rebuilt after release.
                if (leftPanel.needsRedraw && !leftPanel.config.cursorActive) {
                    // cache the panel while the cursor is not being dragged
                    val bitmap = Bitmap.createBitmap(leftPanel.contentWidth, leftPanel.panelHeight, Bitmap.Config.ARGB_8888)
                    leftPanel.cachedBitmap = bitmap
                    leftPanel.drawPanel(Canvas(bitmap), 0)
                    leftPanel.needsRedraw = false
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, leftPanel.bitmapPaint)
                } else if (leftPanel.needsRedraw) {
                    leftPanel.drawPanel(canvas, 0)
                } else {
                    val cached = leftPanel.cachedBitmap
                    if (cached != null) {
                        canvas.drawBitmap(cached, 0.0f, 0.0f, leftPanel.bitmapPaint)
                    }
                }
                canvas.restore()
            }
        } else if (mode == 1) {
            // Same slide in reverse: the details panel moves by animationElapsed and the selector
            // follows from minus the panel height.
            if (animating) {
                if (animationElapsed <= leftPanel.panelHeight) {
                    leftPanel.draw(canvas, animationElapsed)
                    scrollBar.drawChart(canvas, selectionStart, selectionEnd, -leftPanel.panelHeight + animationElapsed)
                } else {
                    leftPanel.draw(canvas, animationElapsed)
                    scrollBar.drawChart(canvas, selectionStart, selectionEnd, -leftPanel.panelHeight + animationElapsed)
                    animating = false
                }
                val delta = System.currentTimeMillis() - lastFrameTime

                animationElapsed = (animationSpeed * delta / 1000).toInt()
            } else {
                // The steady range selector is layered as blank background, area, selection, bars,
                // then finger handles, all shifted down to its bottomY.
                canvas.save()
                canvas.translate(0.0f, scrollBar.data.bottomY.toFloat())
                scrollBar.drawBlankRect(canvas, 0)
                scrollBar.drawArea(canvas)
                scrollBar.drawSelection(canvas, selectionStart, selectionEnd)
                scrollBar.drawBars(canvas, selectionStart, selectionEnd)
                scrollBar.drawFingers(canvas, selectionStart, selectionEnd)
                canvas.restore()
            }
        }
        zoomButton.drawHandle(canvas)
        listButton.drawHandle(canvas)
        // Requests the next frame immediately, which is what drives the animations and makes
        // cursor and selection changes appear without other invalidation.
        invalidate()
    }

    /**
     * Routes each event by region. Above the chart bottom it moves the cursor or pinch-zooms; the
     * left strip toggles the mode and the right strip opens details. Elsewhere, only in mode 1, it
     * drags the range selector. The event is always consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        pointerCount = event.pointerCount
        firstTouch.set(event.getX(0).toInt(), event.getY(0).toInt())
        // Dropping to one pointer ends the pinch, so the next two-finger gesture captures a fresh
        // midpoint and ratio.
        if (pointerCount > 1) {
            secondTouch.set(event.getX(1).toInt(), event.getY(1).toInt())
        } else {
            pinching = false
        }
        // Touch position decides the target region; the left and right strips take precedence over
        // the footer.
        if (event.y < renderer.bottomRight.y) {
            // touch in chart area
            if (pointerCount == 1) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchingCursor = true
                        scrollX = firstTouch.x
                    }
                    MotionEvent.ACTION_UP -> {
                        touchingCursor = false
                        scrollX = firstTouch.x
                    }
                    MotionEvent.ACTION_MOVE -> scrollX = firstTouch.x
                }
            } else {
                // here handle pinch
                if (points.size > 2) {
                    if (!pinching) {
                        pinching = true
                        midPoint.set((firstTouch.x + secondTouch.x) / 2, (firstTouch.y + secondTouch.y) / 2)
                        zoomRatio = (midPoint.x - renderer.topLeft.x).toDouble() / renderer.width.toDouble()
                    } else {
                        // delta is previous minus current distance, so spreading the fingers is
                        // negative. The resulting change is split between the edges by zoomRatio:
                        // delta -40, ratio 0.5 and selection 100..500 give 110..490, a narrower
                        // selection.
                        val delta = pinchDistance - Math.sqrt(Math.pow((firstTouch.x - secondTouch.x).toDouble(), 2.0) + Math.pow((firstTouch.y - secondTouch.y).toDouble(), 2.0)).toInt()
                        if (selectionStart < selectionEnd) {
                            leftBound = (selectionStart - delta / 2 * zoomRatio).toInt()
                            rightBound = (selectionEnd + delta / 2 * (1 - zoomRatio)).toInt()
                        } else {
                            leftBound = (selectionStart + delta / 2 * (1 - zoomRatio)).toInt()
                            rightBound = (selectionEnd - delta / 2 * zoomRatio).toInt()
                        }

                        // Edges are applied only when distinct, each clamped into the selector's x
                        // range.
                        if (leftBound != rightBound) {
                            selectionStart = if (leftBound < scrollBar.topLeft.x)
                                scrollBar.topLeft.x
                            else
                                if (leftBound > scrollBar.bottomRight.x)
                                    scrollBar.bottomRight.x
                                else
                                    leftBound
                            selectionEnd = if (rightBound < scrollBar.topLeft.x) scrollBar.topLeft.x else if (rightBound > scrollBar.bottomRight.x) scrollBar.bottomRight.x else rightBound
                        }
                        // Selector pixels become times via scaleX from minTimeMillis, rounded down
                        // to a whole multiple of MILLIS_PER_DAY by integer division, and never
                        // earlier than minTimeMillis.
                        scrollBar.date1InMillis = Math.max(scrollBar.minTimeMillis, (scrollBar.minTimeMillis + (selectionStart - scrollBar.topLeft.x) * scrollBar.scaleX) / MILLIS_PER_DAY * MILLIS_PER_DAY)
                        scrollBar.date2InMillis = Math.max(scrollBar.minTimeMillis, (scrollBar.minTimeMillis + (selectionEnd - scrollBar.topLeft.x) * scrollBar.scaleX) / MILLIS_PER_DAY * MILLIS_PER_DAY)
                        if (scrollBar.date1InMillis != scrollBar.date2InMillis) {
                            // The pinch moves the chart bounds immediately with no animation;
                            // equal dates are skipped.
                            renderer.setNewBoundsWithNoAnimation(scrollBar.date1InMillis, scrollBar.date2InMillis)
                        }
                    }
                }
                // The new distance becomes the baseline for the next pinch event, including after
                // the first one.
                pinchDistance = Math.sqrt(Math.pow((firstTouch.x - secondTouch.x).toDouble(), 2.0) + Math.pow((firstTouch.y - secondTouch.y).toDouble(), 2.0)).toInt()
            }
        } else if (event.x < leftPanel.panelWidth) {
            // touch in left panel area
            if (points.size > 2) {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (!scrolling && !touchingCursor) {
                        if (leftTouchDown) {
                            zoomButton.animating = true
                            zoomButton.fadeFrames = 20
                            zoomButton.fadeFrame = 0
                            zoomButton.fadeAlpha = 255
                            zoomButton.fadeStep = 12
                            // Flips the zoom button between its two icons, with the fade fields
                            // set for a fresh fade.
                            zoomButton.showPrimary = zoomButton.showPrimary xor true
                            if (mode == 0) {
                                mode = 1
                                animating = true
                                // Restarting the clock and offset makes draw() slide the panels
                                // from their start positions.
                                lastFrameTime = System.currentTimeMillis()
                                animationElapsed = 0
                                renderer.updateLayout()
                            } else if (mode == 1) {
                                if (leftTouchDown) {
                                    mode = 0
                                    animating = true
                                    lastFrameTime = System.currentTimeMillis()
                                    animationElapsed = 0
                                    renderer.updateLayout()
                                }
                            }
                        }
                    }
                } else if (event.action == MotionEvent.ACTION_DOWN) {
                    leftTouchDown = true
                    leftTouchActive = true
                }
            }
        } else if (event.x > renderer.width - leftPanel.panelWidth) {
            // touch in right panel area
            if (event.action == MotionEvent.ACTION_UP) {
                if (!scrolling && !touchingCursor) {
                    if (rightTouchActive) {
                        openDetails()
                    }
                }
            } else if (event.action == MotionEvent.ACTION_DOWN) {
                rightTouchActive = true
                rightTouchDown = true
            }
        } else if (mode == 1) {
            // touch in chart footer area
            if (pointerCount == 1) {
                // one finger
                if (event.action == MotionEvent.ACTION_MOVE) {
                    // Moves outside the selector's x range are ignored.
                    if (event.x >= scrollBar.topLeft.x && event.x <= scrollBar.bottomRight.x) {
                        if (!scrolling) {
                            // The start handle is checked first, so a touch near both handles
                            // drags the start. A handle only moves if it stays at least one day,
                            // in scaleX terms, away from the other.
                            if (isNearHandle(true, firstTouch.x) || startDragged) {
                                if (Math.abs(event.x.toInt() - selectionEnd) * scrollBar.scaleX >= MILLIS_PER_DAY) {
                                    selectionStart = event.x.toInt()
                                }
                            } else if (isNearHandle(false, firstTouch.x) || endDragged) {
                                if (Math.abs(selectionStart - event.x.toInt()) * scrollBar.scaleX >= MILLIS_PER_DAY) {
                                    selectionEnd = event.x.toInt()
                                }
                            }
                        } else {
                            // The whole selection shifts by the finger's movement since the last
                            // event. The shift is dropped if either edge would reach or pass the
                            // selector's ends, but lastDragX still advances.
                            leftBound = (selectionStart + event.x - lastDragX).toInt()
                            rightBound = (selectionEnd + event.x - lastDragX).toInt()
                            lastDragX = event.x.toInt()
                            if (rightBound > leftBound) {
                                if (rightBound < scrollBar.bottomRight.x && leftBound > scrollBar.topLeft.x) {
                                    selectionStart = leftBound
                                    selectionEnd = rightBound
                                }
                            } else {
                                if (leftBound < scrollBar.bottomRight.x && rightBound > scrollBar.topLeft.x) {
                                    selectionStart = leftBound
                                    selectionEnd = rightBound
                                }
                            }
                        }
                    }
                } else if (event.action == MotionEvent.ACTION_DOWN) {
                    // A drag starts only when the touch lands strictly between the two handles (in
                    // either order) and is not near either handle.
                    if (!isNearHandle(true, firstTouch.x) && !isNearHandle(false, firstTouch.x) &&
                            (firstTouch.x > selectionStart && firstTouch.x < selectionEnd ||
                                    firstTouch.x < selectionStart && firstTouch.x > selectionEnd)) {
                        // A press between the handles starts a whole-selection drag from this x.
                        scrolling = true
                        lastDragX = event.x.toInt()
                    } else if (isNearHandle(true, firstTouch.x)) {
                        // A press near a handle moves it straight to the finger and latches the
                        // drag flag, subject to the same one-day minimum.
                        if (Math.abs(event.x.toInt() - selectionEnd) * scrollBar.scaleX >= MILLIS_PER_DAY) {
                            selectionStart = event.x.toInt()
                            startDragged = true
                        }
                    } else if (isNearHandle(false, firstTouch.x)) {
                        if (Math.abs(selectionStart - event.x.toInt()) * scrollBar.scaleX >= MILLIS_PER_DAY) {
                            selectionEnd = event.x.toInt()
                            endDragged = true
                        }
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // Commits scrollBar's current dates to the renderer as animated new bounds,
                    // unless they are equal.
                    if (scrollBar.date1InMillis != scrollBar.date2InMillis) {
                        renderer.setNewBounds(scrollBar.date1InMillis, scrollBar.date2InMillis)
                    }
                }
            } else {
                // 2 fingers
                scrolling = false
                startDragged = false
                endDragged = false
                touchingCursor = false
                if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN) {
                    if (firstTouch.x >= scrollBar.topLeft.x && firstTouch.x <= scrollBar.bottomRight.x) {
                        selectionStart = firstTouch.x
                    }
                    if (secondTouch.x >= scrollBar.topLeft.x && secondTouch.x <= scrollBar.bottomRight.x) {
                        selectionEnd = secondTouch.x
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    if (scrollBar.date1InMillis != scrollBar.date2InMillis) {
                        renderer.setNewBounds(scrollBar.date1InMillis, scrollBar.date2InMillis)
                    }
                }
            }
        }
        // Any release commits a drag in progress and then resets every touch flag to false through
        // the chained assignments.
        if (event.action == MotionEvent.ACTION_UP) {
            if (scrolling || startDragged || endDragged) {
                renderer.setNewBounds(scrollBar.date1InMillis, scrollBar.date2InMillis)
            }
            leftTouchDown = false
            rightTouchActive = false
            rightTouchDown = rightTouchActive
            leftTouchActive = rightTouchDown
            touchingCursor = leftTouchActive
            scrolling = touchingCursor
            startDragged = scrolling
            endDragged = startDragged
        }
        return true
    }

    /**
     * Tests whether x falls within a handle's grab zone. The zone is wider on the side where the
     * handle's finger is drawn: at density 2, with a handle at 200 and its finger on the left, it
     * covers 121..239.
     */
    private fun isNearHandle(isLeftHandle: Boolean, x: Int): Boolean {
        if (isLeftHandle) {
            if (scrollBar.finger1LeftSide) {
                if (x > selectionStart && x - selectionStart < nearHandleSlop) {
                    return true
                }
                if (x < selectionStart && selectionStart - x < farHandleSlop) {
                    return true
                }
            } else {
                if (x > selectionStart && x - selectionStart < farHandleSlop) {
                    return true
                }
                if (x < selectionStart && selectionStart - x < nearHandleSlop) {
                    return true
                }
            }
        } else {
            if (scrollBar.finger2LeftSide) {
                if (x > selectionEnd && x - selectionEnd < nearHandleSlop) {
                    return true
                }
                if (x < selectionEnd && selectionEnd - x < farHandleSlop) {
                    return true
                }
            } else {
                if (x > selectionEnd && x - selectionEnd < farHandleSlop) {
                    return true
                }
                if (x < selectionEnd && selectionEnd - x < nearHandleSlop) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Horizontal trackball motion moves the cursor by 30 dp per unit; a press opens the details
     * screen unless a drag is in progress.
     */
    override fun onTrackballEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            scrollX += (30f * event.x * density).toInt()
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            if (!scrolling) {
                openDetails()
            }
        }
        return true
    }

    /**
     * Left and right move the cursor by 30 dp; centre or enter opens details unless dragging.
     * Every key is still passed to the default handling, whose result is returned.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            scrollX += (30f * density).toInt()
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            scrollX -= (30f * density).toInt()
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (!scrolling) {
                openDetails()
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
