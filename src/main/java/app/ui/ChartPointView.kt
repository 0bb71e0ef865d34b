/*
 * Draws a text panel under a chart for the focused point: a date line, a transaction count with a
 * signed sum, and a label with a signed base amount, each amount red when negative. The renderer
 * in config supplies the size, the bottomY edge, and the focused and neighbour points. draw moves
 * the canvas right by panelWidth and down to bottomY plus an offset, clipping when the offset is
 * negative, and then calls drawPanel. drawPanel rebuilds its texts from the focused point's
 * TransactionGroup and paints them. The texts persist between calls, so a point without a sample
 * repaints the previous texts.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View

import androidx.core.content.ContextCompat

import com.cic_prod.bad.R
import com.e_i.bad.charts.ChartPoint
import com.ei.containers.Amount

class ChartPointView(context: Context, internal val config: BalanceChartRenderer) : View(context) {

    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val titlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val valuePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val amountPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val amountColorPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val positiveColor: Int = ContextCompat.getColor(context, R.color.charts_positive)
    private val density: Float = context.resources.displayMetrics.density
    /**
     * Sizes are dp times density, truncated to whole pixels; for example 10dp at density 2.5 gives
     * 25px.
     */
    private val padding: Int = (PADDING_DP * density).toInt()
    private val gap: Int = (GAP_DP * density).toInt()
    private val lineGap: Int = (LINE_GAP_DP * density).toInt()


    /**
     * These start empty and are replaced only when the focused point has a sample, so drawing
     * before that paints empty strings.
     */
    private var countText: String = ""
    private var amountText: String = ""
    private var secondaryAmountText: String = ""
    private var dateText: String = ""

    var cachedBitmap: Bitmap? = null
    /**
     * The same Rect is shared as the clip in draw and the background bounds in drawPanel;
     * setBackgroundBounds overwrites all four sides each time.
     */
    internal var rect: Rect = Rect()
    internal var needsRedraw = true

    val panelWidth: Int
    val panelHeight: Int
    val contentWidth: Int

    val bitmapPaint = Paint()
    private val textHeight: Int

    init {
        panelWidth = (PANEL_WIDTH_DP * density).toInt()
        // The panel fills the strip below bottomY; for example height 600 and bottomY 450 give
        // 150.
        panelHeight = config.height - config.bottomY
        // The shift left by one doubles panelWidth, so a margin is taken from each side; for
        // example width 1080 and panelWidth 200 give 680.
        contentWidth = config.width - (panelWidth shl 1)

        // The colour has zero alpha, so the background rectangle paints nothing visible.
        backgroundPaint.color = 0x00000000
        titlePaint.style = Paint.Style.FILL_AND_STROKE
        // Each text size scales the paint's starting size by a factor and the density; the title
        // factor is smaller than the value factor.
        titlePaint.textSize = titlePaint.textSize * TITLE_TEXT_SIZE_FACTOR * density
        titlePaint.typeface = Typeface.SANS_SERIF

        valuePaint.style = Paint.Style.FILL_AND_STROKE
        valuePaint.typeface = Typeface.SANS_SERIF
        valuePaint.textSize = valuePaint.textSize * TEXT_SIZE_FACTOR * density

        amountPaint.style = Paint.Style.FILL_AND_STROKE
        amountPaint.typeface = Typeface.SANS_SERIF
        amountPaint.textSize = amountPaint.textSize * TEXT_SIZE_FACTOR * density

        amountColorPaint.style = Paint.Style.FILL_AND_STROKE
        amountColorPaint.typeface = Typeface.SANS_SERIF
        amountColorPaint.textSize = amountColorPaint.textSize * TEXT_SIZE_FACTOR * density

        // Every row advances by the value text size, including the title row.
        textHeight = valuePaint.textSize.toInt()

    }

    fun draw(canvas: Canvas, offset: Int) {
        canvas.save()
        canvas.translate(panelWidth.toFloat(), (config.bottomY + offset).toFloat())
        // With a negative offset the clip top is -offset in translated space, which is bottomY on
        // screen. For example, offset -30 and panelHeight 150 keep only rows between bottomY and
        // bottomY+120, so content moving up is hidden above the chart edge.
        if (offset < 0) {
            setBackgroundBounds(-offset, contentWidth, panelHeight)
            canvas.clipRect(rect)
        }
        drawPanel(canvas, offset)
        canvas.restore()
    }
    private fun setBackgroundBounds(top: Int, right: Int, bottom: Int) {
        rect.left = 0
        rect.right = right
        rect.top = top
        rect.bottom = bottom
    }

    internal fun drawPanel(canvas: Canvas, offset: Int) {
        var transactionGroup: TransactionGroup?

        setBackgroundBounds(-offset, contentWidth, panelHeight + offset)
        canvas.drawRect(rect, backgroundPaint)
        val fpt: ChartPoint? = config.focusedPoint
        // Only a focused point with a sample updates the texts and paints.
        if (fpt?.sample != null) {
            transactionGroup = fpt.sample!!
            if (transactionGroup.transactions.isEmpty()) {
                val npt = config.neighbourPoint
                if (npt != null) {
                    // An empty focused group falls back to the neighbour's group. If the neighbour
                    // has no sample, the focused group is kept.
                    transactionGroup = npt.sample ?: transactionGroup
                }
            }
            // The plural resource is used for more than one transaction; an empty group, even
            // after the neighbour fallback, takes the singular form.
            val dateFmt: String = if (transactionGroup.transactions.size > 1) {
                AppContext.getString(R.string.graph_point_statements_desc)
            } else {
                AppContext.getString(R.string.graph_point_statement_desc)
            }

            val dateFormat: String = transactionGroup.formatter.format(CalendarDate.LITTERAL_FULL_DATE_FORMATTER, null)
            // The "%@" placeholder is replaced literally and case-sensitively by the formatted
            // date.
            dateText = dateFmt.replace("%@", dateFormat, ignoreCase = false)

            val cntFmt: String = if (transactionGroup.transactions.size > 1) {
                AppContext.getString(R.string.graph_point_statements_count)
                    .replace("%i", transactionGroup.transactions.size.toString(), ignoreCase = false)
            } else {
                // The singular branch always inserts "1", whatever the list size.
                AppContext.getString(R.string.graph_point_statement_count)
                    .replace("%i", "1", ignoreCase = false)
            }
            countText = cntFmt

            // Zero counts as positive. The base amount is drawn on the last row with
            // amountColorPaint, and the sum on the count row with amountPaint.
            if (transactionGroup.baseAmount.amount >= 0.0) {
                amountColorPaint.color = positiveColor
            } else {
                amountColorPaint.color = Color.RED
            }

            amountText = transactionGroup.baseAmount.format(
                Amount.SIGNED_SYMBOL_AMOUNT_FORMATTER)

            if (transactionGroup.sum.amount >= 0.0) {
                amountPaint.color = positiveColor
            } else {
                amountPaint.color = Color.RED
            }
            secondaryAmountText = transactionGroup.sum.format(
                Amount.SIGNED_SYMBOL_AMOUNT_FORMATTER)
        }

        val cntLen = valuePaint.measureText(countText)
        val secondaryAmountStatement = AppContext.getString(R.string.graph_point_statements_desc_all)

        val secondaryAmountStatementLen: Float = valuePaint.measureText(secondaryAmountStatement)

        // The amount column starts past the wider of the count text and the "all" label. For
        // example, widths 120 and 150 with padding 20 give left = 150 + 40 = 190.
        val amountLen = Math.max(cntLen, secondaryAmountStatementLen).toInt()

        // y values are text baselines. With padding 20, lineGap 10, gap 4 and textHeight 40, the
        // rows sit at 30, 80 and 124.
        var top = padding + lineGap
        canvas.drawText(dateText, padding.toFloat(), top.toFloat(), titlePaint)
        top += textHeight + lineGap
        canvas.drawText(countText, padding.toFloat(), top.toFloat(), valuePaint)
        val left = amountLen + (padding shl 1)
        canvas.drawText(secondaryAmountText, left.toFloat(), top.toFloat(), amountPaint)
        top += textHeight + gap
        canvas.drawText(AppContext.getString(R.string.graph_point_statements_desc_all), padding.toFloat(), top.toFloat(), valuePaint)
        canvas.drawText(amountText, left.toFloat(), top.toFloat(), amountColorPaint)
    }

    companion object {
        private const val PADDING_DP = 10f
        private const val GAP_DP = 2f
        private const val LINE_GAP_DP = 5f
        private const val PANEL_WIDTH_DP = 80f
        private const val TITLE_TEXT_SIZE_FACTOR = 1.1f
        private const val TEXT_SIZE_FACTOR = 1.3f
    }
}
