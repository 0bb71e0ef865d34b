package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager] whose swipe (to navigate from a page to another) can be disabled from XML attributes, and which
 * can optionally measure its height to its tallest child.
 */
internal class ViewPager2 : ViewPager {
    /**
     * Whether swipe is enabled.
     */
    var isSwipeEnabled = true

    /**
     * Whether the pager adjusts his measured height to the tallest child or not.
     */
    var isMeasuringToTallestChild = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, ThemeTokens.StyleableAttrs.paddingAttrs)
        // Read by position in the styleable array: index 0 enables swipe (default true), index 1
        // tallest-child measuring (default false).
        isSwipeEnabled = a.getBoolean(0,true)
        isMeasuringToTallestChild = a.getBoolean(1,false)
        if (!isSwipeEnabled) {
            // With swipe disabled, pages change only through currentItem and fade in instead of
            // sliding.
            setPageTransformer(false, FadePageTransformer())
        }
        // The TypedArray must be recycled once read.
        a.recycle()
    }

    /**
     * Consume touch events only if swipe is not disabled.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Touches are also ignored while no page view has been added.
        return if (!isSwipeEnabled || 0 == currentItem && 0 == childCount) {
            false
        } else super.onTouchEvent(ev)
    }

    /**
     * Intercept touch events only if swipe is not disabled.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            if (!isSwipeEnabled || 0 == currentItem && 0 == childCount) {
                false
            } else super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // The super call can throw IllegalArgumentException; the event is then left
            // unintercepted.
            false
        }

    }

    /**
     * Override the `onMeasure()` to calculate the tallest child measured height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isMeasuringToTallestChild) {
            // get the tallest measured height
            val count = childCount
            var maxMeasuredHeight = 0
            for (i in 0 until count) {
                val child = getChildAt(i)
                // Each child is measured with an unspecified height so it reports its natural
                // height.
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val h = child.measuredHeight
                if (h > maxMeasuredHeight) {
                    maxMeasuredHeight = h
                }
            }
            // set the height measure spec to pass to super
            @Suppress("NAME_SHADOWING")
            val heightMeasureSpec = if (0 != maxMeasuredHeight) {
                // Example: a tallest child of 320 px gives an EXACTLY 320 spec. With no children,
                // or all heights 0, the incoming spec is passed on unchanged.
                View.MeasureSpec.makeMeasureSpec(maxMeasuredHeight, View.MeasureSpec.EXACTLY)
            } else heightMeasureSpec

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
