/*
 * A progress bar whose foreground image width is a percentage of its parent. The width is set
 * directly or animated through ProgressAnimator, and the foreground gradient is recolored by item
 * state. onLayout calls startPending, so an animation requested before the first layout runs once
 * the view is laid out.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.percentlayout.widget.PercentLayoutHelper
import com.cic_prod.bad.R

class ProgressView : LinearLayoutBase {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Any running animation is cancelled first, or its update listener would keep overwriting the
     * width set here.
     */
    override fun applyValue(percent: Float, item: SpidOutput, animation: Boolean) {
        progressAnimator.runningAnimator?.let {
            it.cancel()
            progressAnimator.runningAnimator = null
        }

        if (animation) {
            progressAnimator.animateTo(percent)
        } else {
            // The unchecked cast throws if the foreground's params are not percent-layout params.
            progressForeground?.layoutParams?.let { layoutParams ->
                layoutParams as PercentLayoutHelper.PercentLayoutParams
                layoutParams.percentLayoutInfo?.widthPercent = percent
            }

            requestLayout()
        }

        // A null state keeps the current gradient, and any non-null state other than POSITIVE or
        // NEGATIVE takes the else pair.
        if (item.state != null) {
            // color resource ids of the gradient start and end
            val colors = when (item.state) {
                SpidOutput.ItemState.POSITIVE -> 2131100067 to 2131100068
                SpidOutput.ItemState.NEGATIVE -> 2131099863 to 2131099864
                else -> 2131100033 to 2131100034
            }

            if (colors.first != 0 || colors.second != 0) {
                (progressForeground?.drawable?.mutate() as GradientDrawable?)?.setColors(
                    intArrayOf(
                        ContextCompat.getColor(context, colors.first), ContextCompat.getColor(context, colors.second)
                    )
                )
            }
        }

    }

    /**
     * Declared after applyValue but lazy, so it is looked up on first use.
     */
    private val progressForeground: ImageView? by lazy { findViewById<ImageView>(R.id.progress_foreground) }

    /**
     * The !! throws if the foreground view is missing when the first animator is built.
     */
    private val progressAnimator = ProgressAnimator { progressForeground!! }

    /**
     * Starts any animation requested before this layout.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        progressAnimator.startPending()
    }

}
