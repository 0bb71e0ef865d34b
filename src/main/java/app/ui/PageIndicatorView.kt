/*
 * Draws a centred row of dots for a bound ViewPager, one per page, with the selected page's dot
 * dark grey and the rest light grey. setViewPager records the page count and current page and
 * registers this view as the pager's listener. onPageSelected moves the selection, and onMeasure
 * and onDraw size and place the dots from the count.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * One dot per page of the ViewPager it is bound to, the current page's dot filled and the others
 * faded; it follows page changes and adapter swaps (setViewPager again after a swap).
 */
class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private val density = resources.displayMetrics.density
    private val radius = 3 * density
    private val spacing = 8 * density
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private var viewPager: ViewPager? = null
    private var count = 0
    private var selection = 0

    fun setViewPager(pager: ViewPager?) {
        // Unregisters from the previous pager first, so its page changes stop moving these dots.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager?.addOnPageChangeListener(this)
        count = pager?.adapter?.count ?: 0
        selection = pager?.currentItem ?: 0
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For 3 pages at density 2, radius 6 and spacing 16 give 3*12 + 2*16 = 68 px before
        // padding. No pages measure as zero width.
        val width = if (count == 0) 0 else (count * 2 * radius + (count - 1) * spacing).toInt()
        setMeasuredDimension(resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((2 * radius).toInt() + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val contentWidth = count * 2 * radius + (count - 1).coerceAtLeast(0) * spacing
        // Centres the row: in a 100 px wide view with 68 px of dots, the first centre is at (100 -
        // 68) / 2 + 6 = 22.
        var x = (width - contentWidth) / 2 + radius
        val y = height / 2f
        for (i in 0 until count) {
            canvas.drawCircle(x, y, radius, if (i == selection) selectedPaint else unselectedPaint)
            x += 2 * radius + spacing
        }
    }

    override fun onPageSelected(position: Int) {
        selection = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit
}
