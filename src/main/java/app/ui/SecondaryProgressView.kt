/*
 * A TypedRatingBar whose foreground bar width is set directly or animated through
 * ProgressAnimator. Its gradient is chosen by layout direction: right-to-left aligns the bar to
 * the parent's right edge and uses the bad colors, while left-to-right uses the good colors.
 * onLayout releases any animation held until layout.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.percentlayout.widget.PercentLayoutHelper
import android.widget.RelativeLayout
import com.cic_prod.bad.R

internal class SecondaryProgressView : TypedRatingBar {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Aligning to the right edge makes the bar grow from the right. The bad colors are passed end
     * first, so the gradient's start shows the end color.
     */
    override fun layoutRightToLeft() {
        (progressView?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(
            RelativeLayout.ALIGN_PARENT_RIGHT
        )
        applyColors(R.color.checkers_gradient_bad_end, R.color.checkers_gradient_bad_start)
    }

    override fun layoutLeftToRight() {
        applyColors(R.color.checkers_gradient_good_start, R.color.checkers_gradient_good_end)
    }

    /**
     * mutate keeps the recoloring from affecting other users of the same drawable resource.
     */
    private fun applyColors(start: Int, end: Int) {
        (progressView?.drawable?.mutate() as GradientDrawable?)?.setColors(
            intArrayOf(ContextCompat.getColor(context, start), ContextCompat.getColor(context, end))
        )
    }

    private val progressView: ImageView? by lazy { findViewById<ImageView>(R.id.progress_foreground) }

    /**
     * The !! throws if the foreground view is missing when the first animator is built.
     */
    private val progressAnimator = ProgressAnimator { progressView!! }

    /**
     * Any running animation is cancelled so its updates do not override the new width.
     */
    override fun applyValue(percent: Float, item: SpidOutput, animation: Boolean) {
        progressAnimator.runningAnimator?.let {
            it.cancel()
            progressAnimator.runningAnimator = null
        }

        if (animation) {
            progressAnimator.animateTo(percent)
        } else {
            (progressView?.layoutParams as? PercentLayoutHelper.PercentLayoutParams)?.let {
                it.percentLayoutInfo?.widthPercent = percent
            }
        }
    }

    /**
     * Starts any animation requested before this layout.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        progressAnimator.startPending()
    }

}
