/*
 * Keeps a LinearLayout visible only while at least one direct child is VISIBLE, and switches it to
 * GONE otherwise, so INVISIBLE and GONE children both count as hidden. Each constructor registers
 * a global layout listener that rescans the children after layout passes. It stores that listener
 * so attach and detach can re-register and remove the same instance. onFinishInflate runs the same
 * scan once, so an inflated layout starts in the right state.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

class AutoHideLayout : LinearLayout {

    /**
     * The listener instance the constructor registered; the window callbacks below remove and
     * re-add exactly this object.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    constructor(context: Context) : super(context) {
        // 监听视图树，按需显示
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                var hasVisible = false
                // Stops at the first VISIBLE child; with no children the loop is skipped and the
                // layout becomes GONE.
                for (i in 0 until childCount) {

                    if (getChildAt(i).visibility == View.VISIBLE) {

                        hasVisible = true
                        break
                    }
                }


                visibility = if (hasVisible) View.VISIBLE else View.GONE
            }
        }.also { layoutListener = it })
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 监听视图树，按需显示
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                var hasVisible = false
                for (i in 0 until childCount) {

                    if (getChildAt(i).visibility == View.VISIBLE) {
                        hasVisible = true
                        break
                    }
                }


                visibility = if (hasVisible) View.VISIBLE else View.GONE
            }
        }.also { layoutListener = it })
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // 监听视图树，按需显示
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                var hasVisible = false
                for (i in 0 until childCount) {

                    if (getChildAt(i).visibility == View.VISIBLE) {
                        hasVisible = true
                        break
                    }
                }


                visibility = if (hasVisible) View.VISIBLE else View.GONE
            }
        }.also { layoutListener = it })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutListener?.let {
            // Removing before adding keeps the constructor's registration from being counted twice
            // when the view attaches, and again on every reattach.
            viewTreeObserver.removeOnGlobalLayoutListener(it)
            viewTreeObserver.addOnGlobalLayoutListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        // Removed on detach so the observer stops calling back into a view that has left the
        // window.
        layoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        var hasVisible = false
        for (i in 0 until childCount) {

            if (getChildAt(i).visibility == View.VISIBLE) {

                hasVisible = true
                break
            }
        }

        // Same rule as the listener: children VISIBLE and GONE leave the layout VISIBLE, while
        // children INVISIBLE and GONE make it GONE.
        visibility = if (hasVisible) View.VISIBLE else View.GONE
    }
}
