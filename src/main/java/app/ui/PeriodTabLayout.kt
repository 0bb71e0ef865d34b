/*
 * Tab bar that stacks a sliding indicator view under a horizontal strip of text tabs inside a
 * padded FrameLayout. Tabs come either from a ViewPager2 adapter's page titles or from a fixed
 * title list, and populateTabs rebuilds the strip from whichever source is set, preferring the
 * pager. Clicking a tab moves the pager and calls selectTab, while pager page events move the
 * indicator. The indicator starts with zero width, and fixTabWidth copies a tab's measured width
 * once layout has run. Every indicator x adds the padding dimension, because tab x values are
 * relative to the strip, which sits inside that padding.
 */
package app.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cic_prod.bad.R

internal open class PeriodTabLayout : FrameLayout {

    /**
     * Non-null only after setupWithViewPager; addTab reads its currentItem to choose the initially
     * selected tab.
     */
    private var pager: ViewPager2? = null
    private var listener: TabSelectionListener? = null
    private val tabStrip = LinearLayout(context)
    /**
     * Added before tabStrip, so the FrameLayout draws it beneath the tabs.
     */
    private val indicator = View(context)
    /**
     * Set only by setupTabsManually; while null, selectTab neither notifies the listener nor moves
     * the indicator.
     */
    private var tabTitles: List<String>? = null

    /**
     * All three constructors run the same setup: uniform padding from one dimension, elevation,
     * backgrounds, a zero-width indicator, then the full-size strip.
     */
    constructor(context: Context) : super(context) {
        with(resources.getDimensionPixelSize(2131165451)) {
            setPadding(this, this, this, this)
        }
        // Elevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = resources.getDimension(2131165383)
        }
        setBackgroundResource(R.drawable.re_shape_embedded_tabs_holder)
        indicator.setBackgroundResource(R.drawable.re_shape_embedded_tab_selected)
        // Width 0 keeps the indicator invisible until fixTabWidth gives it a tab's width.
        addView(indicator, LayoutParams(0,
                resources.getDimensionPixelSize(2131165450)))
        tabStrip.orientation = LinearLayout.HORIZONTAL
        addView(tabStrip, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        with(resources.getDimensionPixelSize(2131165451)) {
            setPadding(this, this, this, this)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = resources.getDimension(2131165383)
        }
        setBackgroundResource(R.drawable.re_shape_embedded_tabs_holder)
        indicator.setBackgroundResource(R.drawable.re_shape_embedded_tab_selected)
        addView(indicator, LayoutParams(0,
                resources.getDimensionPixelSize(2131165450)))
        tabStrip.orientation = LinearLayout.HORIZONTAL
        addView(tabStrip, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        with(resources.getDimensionPixelSize(2131165451)) {
            setPadding(this, this, this, this)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = resources.getDimension(2131165383)
        }
        setBackgroundResource(R.drawable.re_shape_embedded_tabs_holder)
        indicator.setBackgroundResource(R.drawable.re_shape_embedded_tab_selected)
        addView(indicator, LayoutParams(0,
                resources.getDimensionPixelSize(2131165450)))
        tabStrip.orientation = LinearLayout.HORIZONTAL
        addView(tabStrip, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The listener is called only from selectTab, only in manual-title mode and only when animate
     * is true.
     */
    fun setListener(attrs: TabSelectionListener?) {
        listener = attrs
    }

    /**
     * With no pager, no tab starts selected, so populateTabs sizes the indicator from tab 0.
     */
    fun setupTabsManually(tabs: List<String>) {
        tabTitles = tabs
        populateTabs()
    }

    fun setupWithViewPager(vp: ViewPager2?) {
        pager = vp
        populateTabs()
        vp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
                // Tracks the swipe: a tab at x 0, offset 0.5, indicator width 200 and padding 16
                // give x = 0 + 100 + 16 = 116.
                indicator.x = tabStrip.getChildAt(position).x + positionOffset *
                        indicator.measuredWidth + resources.getDimensionPixelSize(2131165451)
            }

            override fun onPageSelected(position: Int) {
                selectTab(position)
                // animateIndicator defaults to duration 0, so the indicator jumps to the selected
                // tab.
                animateIndicator(tabStrip.getChildAt(position).x)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // do nothing
            }
        })
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility != View.VISIBLE) return
        // With no selected tab, indexOfFirst gives -1, getChildAt returns null and fixTabWidth
        // does nothing.
        val selected = ViewGroupIterable(tabStrip).indexOfFirst { it.isSelected }
        fixTabWidth(selected)
    }


    /**
     * Rebuilds the tabs from the pager's adapter, or from the manual titles when no pager is set.
     */
    private fun populateTabs() {
        // Clearing first stops repeated setup calls from appending duplicate tabs.
        tabStrip.removeAllViews()
        if (pager != null) {
            pager?.adapter?.let { ad ->
                for (i in 0 until ad.count) addTab(ad.getPageTitle(i), i)
            }
        } else {
            tabTitles?.forEachIndexed { i, title ->
                addTab(title, i)
            }
        }
        // -1 means no tab is selected, as in manual mode, so tab 0 is used to size the indicator.
        ViewGroupIterable(tabStrip).indexOfFirst { it.isSelected }.let { position ->
            fixTabWidth(if (position == -1) 0 else position)
        }
    }

    private fun addTab(tabTitle: CharSequence?, position: Int) {
        val tab =
                LayoutInflater.from(tabStrip.context).inflate(R.layout.re_element_embedded_tab,
                        tabStrip, false) as TextView
        tab.text = tabTitle
        // Without a pager, currentItem is null and never equals position, so manual tabs all start
        // unselected.
        tab.isSelected = position == pager?.currentItem
        tab.setOnClickListener {
            // In manual mode the pager is null, so only selectTab updates the state.
            this.pager?.currentItem = position
            selectTab(position)
        }
        tabStrip.addView(tab)
    }

    /**
     * Only the tab at position ends up selected. A non-first tab still at x 0 is taken as not yet
     * laid out, so the indicator is sized after layout instead of being animated to x 0.
     */
    fun selectTab(position: Int, animate: Boolean = true) {
        for (i in 0 until tabStrip.childCount) tabStrip.getChildAt(i).isSelected = position == i
        tabTitles?.let {
            if (animate) listener?.onTabSelected(position)
            if (tabStrip.getChildAt(position)?.x == 0f && position != 0) {
                fixTabWidth(position)
            } else if (tabStrip.getChildAt(position) != null) {
                // 50 is the animation duration in milliseconds, passed through the parameter named
                // delay.
                animateIndicator(tabStrip.getChildAt(position).x, 50)
            }
        }
    }

    /**
     * Sizes the indicator to the tab at [position] once it is laid out, if the indicator has no width yet.
     */
    private fun fixTabWidth(position: Int) {
        tabStrip.getChildAt(position)?.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself on the first layout pass, and an indicator
                        // that already has a width keeps it.
                        tabStrip.getChildAt(position).viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        if (indicator.width == 0) {
                            indicator.layoutParams.width = tabStrip.getChildAt(position).measuredWidth
                            indicator.requestLayout()
                        }
                    }
                })
    }

    /**
     * Animates x from its current value to the tab x plus the padding; delay is used as the
     * duration, so the default 0 jumps.
     */
    private fun animateIndicator(x: Float, delay: Long = 0) {
        ObjectAnimator.ofFloat(indicator, "x", indicator.x,
                x + resources.getDimensionPixelSize(2131165451))
                .setDuration(delay).start()
    }

    /**
     * Receives the index of the tab chosen in manual-title mode.
     */
    internal interface TabSelectionListener {
        fun onTabSelected(index: Int)
    }
}
