/*
 * Animates an ImageView's percent-layout width from zero to a target value. The owning view calls
 * animateTo for each new value and calls startPending from onLayout. A request made before the
 * first layout is therefore held and started only once layout has happened.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.percentlayout.widget.PercentLayoutHelper

class ProgressAnimator(progressImageViewRetriever: () -> ImageView) {

    /**
     * Lazy, so the retriever runs only when the first animator is built, after the host's children
     * exist.
     */
    private val imageView by lazy(progressImageViewRetriever)

    // true once the view has been laid out; until then a new animation is held back
    private var pending = false
    private var pendingAnimator: ValueAnimator? = null

    /**
     * Public, so hosts can cancel it and clear it themselves.
     */
    var runningAnimator: ValueAnimator? = null

    /**
     * Before the first layout only the latest request is kept, and earlier ones are dropped. Every
     * started animator is recorded in runningAnimator, and a newer one cancels it.
     */
    fun animateTo(value: Float) {
        // Before the first layout, the held animator is replaced and is not started.
        if (!pending) {
            pendingAnimator = createAnimator(imageView, value)
        } else {
            runningAnimator?.cancel()
            runningAnimator = createAnimator(imageView, value).also { it.start() }
        }
    }

    /**
     * Runs on every layout, but once the held animator has started and been cleared, later calls
     * only keep the flag set.
     */
    fun startPending() {
        pending = true
        pendingAnimator?.let {
            it.start()
            runningAnimator = pendingAnimator
            pendingAnimator = null
        }
    }

    private companion object {
        fun createAnimator(view: View, progress: Float): ValueAnimator {
            // The unchecked cast throws if the view's params are not percent-layout params.
            val layoutParams = view.layoutParams as PercentLayoutHelper.PercentLayoutParams
            val layoutInfo = layoutParams.percentLayoutInfo

            return ValueAnimator().apply {
                // Every animation starts from 0, not from the current width, so a change from 0.6
                // to 0.8 grows again from empty.
                setFloatValues(0F, progress)
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    layoutInfo.widthPercent = it.animatedValue as Float
                    view.requestLayout()
                }
                // The layer type is captured when the animator is built, raised to hardware while
                // it runs, and restored when it ends.
                val originalLayerType = view.layerType
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        view.setLayerType(originalLayerType, null)
                    }
                })

                // With the 200 ms delay, the width reaches its target 500 ms after start().
                duration = 300
                startDelay = 200
            }
        }
    }

}
