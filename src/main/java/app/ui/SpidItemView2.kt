/*
 * Shows a list item whose icon may be a Lottie animation looked up from the item's icon output. On
 * first display the animated icon and its background are centred and enlarged, grown in, played,
 * then moved back beside the title while the title and subtitle fade in. setSpidItem picks the
 * static or animated mode and resets positions on later calls. onLayout drives alignTitle, which
 * records the shared x positions and starts the sequence once per view. Those positions live in
 * the companion object, so every instance reuses the first measured values.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.cic_prod.bad.R

class SpidItemView2 : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Base icon side in pixels; every scale animation multiplies this value to size the animated
     * views.
     */
    private val iconSize = resources.getDimensionPixelSize(R.dimen.item_icon_size)
    /**
     * Enlarged-icon factor: icon height plus the title's top and bottom margins, over the icon
     * height, divided by the fixed constant. With iconSize 100 and margins 20 and 30 the ratio
     * before that division is 1.5.
     */
    private val scaleFactor by lazy {
        val layoutParams = title.layoutParams as LayoutParams
        (iconSize + layoutParams.topMargin + layoutParams.bottomMargin).toFloat() /
                iconSize / 1.02040816326530612f
    }
    /**
     * Entry names of the icon and subtitle ids, compared with output positions and passed to
     * hasOutput for the current item.
     */
    private val iconName by lazy { resources.getResourceEntryName(R.id.icon) }
    private val subtitleName by lazy { resources.getResourceEntryName(R.id.subtitle) }

    /**
     * Stays false only until the first setSpidItem call, so the reset block runs only when a bound
     * view is reused.
     */
    private var initialized = false

    private var hasAnimation = false
    /**
     * Set once the entrance sequence starts; afterwards a rebind shows the finished animation
     * frame instead of replaying it.
     */
    private var animationPlayed = false

    /**
     * Views that move and scale together; a new array is built on each read.
     */
    private val animatedViews
        get() = arrayOf(iconAnim, animBackground)

    private val iconAnim: LottieAnimationView by lazy { findViewById<LottieAnimationView>(R.id.icon_anim) as LottieAnimationView }
    private val animBackground by lazy { findViewById<View>(R.id.anim_background) }
    private val title by lazy { findViewById<TextView>(R.id.title) as TextView }
    private val subtitle by lazy { findViewById<TextView>(R.id.subtitle) as TextView }
    private val icon by lazy { findViewById<View>(R.id.icon) }

    // Positions shared by all item views; each is recorded only once.
    companion object {
        private var iconX = 0f
        private var shiftedX = 0f
        private var defaultX = 0f

        /**
         * Each setter ignores later values once a non-zero one is stored, so zero means unset and
         * a measured zero is never kept.
         */
        fun initIconX(value: Float) {
            if (iconX == 0f) iconX = value
        }

        fun initShiftedX(value: Float) {
            if (shiftedX == 0f) shiftedX = value
        }

        fun initDefaultX(value: Float) {
            if (defaultX == 0f) defaultX = value
        }
    }

    fun setSpidItem(item: ContentItem?) {
        if (!initialized) {
            initialized = true
        } else {
            // On reuse, restores the positions and sizes the previous item's animation may have
            // changed, but only after both icon and shifted title positions are known.
            subtitle.visibility = if (item?.hasOutput(subtitleName) == true) View.VISIBLE else View.GONE
            if (iconX != 0f && shiftedX != 0f) {
                title.clearAnimation()
                subtitle.clearAnimation()
                title.x = if (item?.hasOutput(iconName) == true) shiftedX else defaultX
                animatedViews.forEach {
                    it.clearAnimation()
                    it.x = iconX
                    it.layoutParams.width = iconSize
                    it.layoutParams.height = iconSize
                }
            }
        }

        val iconId = item?.outputs?.firstOrNull { it.position == iconName }?.value
        // The registry key follows the first 8 characters of the output value.
        val animRes = iconId?.substring(8)?.let { ItemRegistry.itemEntries[it] }?.animationRes
        if (animRes != null) {
            hasAnimation = true
            icon.visibility = View.GONE
            iconAnim.visibility = View.VISIBLE
            iconAnim.setAnimation(animRes)
            animBackground.visibility = View.VISIBLE
            // Hides the text until the entrance animation fades it in; if the view is already
            // measured, alignTitle is called here because no new layout pass may follow.
            if (!animationPlayed) {
                title.alpha = 0f
                subtitle.alpha = 0f
                if (measuredWidth > 0) {
                    alignTitle()
                }
            } else {
                iconAnim.progress = 1f
            }
        } else {
            hasAnimation = false
            iconAnim.visibility = View.GONE
            animBackground.visibility = View.GONE
            title.alpha = 1f
            subtitle.alpha = 1f
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        alignTitle()
    }

    private fun alignTitle() {
        // The default title position is taken only from an item with neither animation nor a
        // visible static icon.
        if (!hasAnimation && title.x > 0 && icon.visibility != View.VISIBLE) {
            initDefaultX(title.x)
        }
        // Positions are recorded only after layout has placed the animated icon left of the title.
        if (hasAnimation && title.x > iconAnim.x && iconAnim.x > 0) {
            initIconX(iconAnim.x)
            initShiftedX(title.x)
            if (!animationPlayed) {
                animationPlayed = true
                animatedViews.forEach {
                    // Centres the enlarged icon: with width 1000, iconSize 100 and factor 2, x is
                    // (1000 - 200) / 2 = 400.
                    it.x = (measuredWidth - iconSize * scaleFactor) / 2
                }
                title.x += title.measuredWidth / 4
                val layoutParams = title.layoutParams as LayoutParams
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    @Suppress("DEPRECATION")
                    layoutParams.addRule(RIGHT_OF, 0)
                } else {
                    layoutParams.removeRule(RIGHT_OF)
                }
                val iconLayoutParams = iconAnim.layoutParams as LayoutParams
                layoutParams.leftMargin += iconAnim.measuredWidth + iconLayoutParams.leftMargin
                // After 200 ms the icon and background grow from 0 to scaleFactor (100 ms delay,
                // 300 ms) while the Lottie animation plays.
                UiThreadUtils.scheduleDelayed({
                    createIconAnimator(animBackground).start()
                    createIconAnimator(iconAnim).start()
                    iconAnim.playAnimation()
                }, 200, onUiThread = true)
                // When the Lottie animation ends, the listener removes itself before starting the
                // entrance, so it fires once.
                iconAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        iconAnim.removeAllAnimatorListeners()
                        playEntranceAnimation()
                    }
                })
            }
        }
    }

    private val interpolator = OvershootInterpolator(0.75f)

    /**
     * Each value multiplies iconSize for the layout width and height; at 0.5 with iconSize 100 the
     * view is 50 px. Lottie views also get the value as their scale.
     */
    private fun createScaleAnimator(view: View, vararg values: Float): ValueAnimator {
        val iconScaleAnim = ValueAnimator.ofFloat(*values)
        iconScaleAnim.interpolator = interpolator
        iconScaleAnim.addUpdateListener { va ->
            if (view is LottieAnimationView) {
                view.scale = va.animatedValue as Float
                view.layoutParams.width = (iconSize * (va.animatedValue as Float)).toInt()
                view.layoutParams.height = (iconSize * (va.animatedValue as Float)).toInt()
                view.requestLayout()
            } else {
                view.layoutParams.width = (iconSize * (va.animatedValue as Float)).toInt()
                view.layoutParams.height = (iconSize * (va.animatedValue as Float)).toInt()
                view.requestLayout()
            }
        }
        return iconScaleAnim
    }

    /**
     * Shrinks the icons from scaleFactor back to 1 while sliding them to iconX and the title to
     * shiftedX over 633 ms; unrecorded positions are still zero here.
     */
    fun playEntranceAnimation() {
        animatedViews.forEach {
            it.animate().setDuration(633).setInterpolator(interpolator).x(iconX).start()
            createScaleAnimator(it, scaleFactor, 1f).apply {
                duration = 633
                interpolator = this@SpidItemView2.interpolator
                start()
            }
        }
        title.animate().setDuration(633).setInterpolator(interpolator).x(shiftedX).alpha(1f).start()
        subtitle.animate().setDuration(633).setInterpolator(interpolator).alpha(1f).start()
    }

    fun createIconAnimator(view: View): ValueAnimator {
        return createScaleAnimator(view, 0f, scaleFactor).apply {
            startDelay = 100
            duration = 300
        }
    }
}
