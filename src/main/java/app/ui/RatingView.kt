/*
 * Draws a row of five stars as full, half or outlined images from a rating value on a 0–1 scale.
 * Setting progressType calls one of the layout hooks, which fill the stars list in display order
 * and tint the stars. applyValue only draws stars already in that list, so nothing shows until the
 * style is PRIMARY or SECONDARY. When animation is requested on API 23+, the first star's animated
 * drawable starts at once if layout has happened; otherwise it waits in pendingAnimation until 200
 * ms after the next onLayout. Each star's start then triggers the next star.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.graphics.drawable.DrawableCompat
import com.cic_prod.bad.R

internal class RatingView : TypedRatingBar {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val star1 by lazy { findViewById<ImageView>(R.id.star1) }
    private val star2 by lazy { findViewById<ImageView>(R.id.star2) }
    private val star3 by lazy { findViewById<ImageView>(R.id.star3) }
    private val star4 by lazy { findViewById<ImageView>(R.id.star4) }
    private val star5 by lazy { findViewById<ImageView>(R.id.star5) }

    /**
     * Set by onLayout and never cleared; applyValue uses it to decide whether to start the
     * animation now or defer it.
     */
    private var laidOut: Boolean = false
    private var pendingAnimation: AnimatedVectorDrawable? = null
    private val stars = ArrayList<ImageView>()

    override fun layoutRightToLeft() {
        // Stars are added in reverse, so index 0 is the rightmost star, where the fill begins.
        stars.addAll(listOf(star5, star4, star3, star2, star1))
        tintStars()
        gravity = Gravity.RIGHT
        // Mirrors each image so that half stars fill from the right, matching the reversed order.
        stars.forEach { iv -> iv.scaleX = -1.0f }
    }

    override fun layoutLeftToRight() {
        stars.addAll(listOf(star1, star2, star3, star4, star5))
        tintStars()
    }

    private fun tintStars() {
        stars.forEach {
            val i = if (progressType == ComparisonView.Style.PRIMARY) R.color.orange else R.color.turquoise

            // Stars are only tinted here below API 24
            if (Build.VERSION.SDK_INT < 24) {
                // API 21 to 23 tint through imageTintList; older versions draw a color filter over
                // the image.
                if (Build.VERSION.SDK_INT >= 21) {
                    it.imageTintList = ColorStateList.valueOf(getColor(this.context, i))
                } else {
                    it.setColorFilter(getColor(this.context, i), PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
    }

    override fun applyValue(value: Float, output: SpidOutput, animate: Boolean) {
        visibility = View.VISIBLE
        val display = Build.VERSION.SDK_INT >= 23

        // Scales the value to tenths: star i is full when test is at least 2i and half when test
        // is exactly 2i - 1. For value 0.7, test is 7, so stars 1 to 3 are full, star 4 is half
        // and star 5 is outlined. Any value of 1.0 or more fills all five.
        val test = Math.round(value * 10)
        val size = stars.size
        if (size > 0) {
            for (i in 1..size) {
                val iv = stars[i - 1]

                if (test >= i shl 1) {
                    // On API 24+ the drawable already carries the style's color; below that the
                    // plain image relies on the tint set in tintStars.
                    val id: Int = if (Build.VERSION.SDK_INT >= 24 && progressType == ComparisonView.Style.PRIMARY) {
                        R.drawable.ic_star_fill_center_primary
                    } else if (Build.VERSION.SDK_INT >= 24 && progressType == ComparisonView.Style.SECONDARY) {
                        R.drawable.ic_star_fill_center_secondary
                    } else if (Build.VERSION.SDK_INT >= 21) {
                        R.drawable.re_ic_star
                    } else {
                        R.drawable.ic_star
                    }

                    iv.setImageDrawable(getDrawable(EIApplication.instance, id))
                } else if (test == (i shl 1) - 1) {
                    val id: Int = if (Build.VERSION.SDK_INT >= 24 && progressType == ComparisonView.Style.PRIMARY) {
                        R.drawable.ic_star_fill_half_primary
                    } else if (Build.VERSION.SDK_INT >= 24 && progressType == ComparisonView.Style.SECONDARY) {
                        R.drawable.ic_star_fill_half_secondary
                    } else if (Build.VERSION.SDK_INT >= 21) {
                        R.drawable.re_ic_star_half
                    } else {
                        R.drawable.ic_star_half
                    }

                    iv.setImageDrawable(getDrawable(EIApplication.instance, id))
                } else {
                    val drawable =
                            getDrawable(EIApplication.instance, R.drawable.re_ic_star_border)
                    drawable?.let {
                        // Dims the outline to 110 of 255 so that empty stars look faded.
                        it.alpha = 110

                        if (Build.VERSION.SDK_INT >= 24) {
                            val color =
                                    if (progressType == ComparisonView.Style.PRIMARY) R.color.orange else R.color.turquoise
                            DrawableCompat.setTint(it, getColor(context, color))
                        }
                    }
                    iv.setImageDrawable(drawable)
                }
            }
        }

        if (animate && display && size > 0) {

            // Only the first star is started here; its callback chains on to index 1 and beyond.
            val first = attachAnimationCallback(stars[0].drawable, 1)
            if (first != null) {
                if (laidOut) {
                    first.start()
                } else {
                    pendingAnimation = first
                }
            }
        }
    }

    /**
     * Returns the drawable as an AnimatedVectorDrawable, or null if it is not one. A non-null
     * drawable first gets a callback that, when this star starts, does the same for the star at
     * index i and starts it. The chain stops when i reaches the star count or a drawable is not
     * animated.
     */
    private fun attachAnimationCallback(drawable: Drawable, i: Int): AnimatedVectorDrawable? =
            (drawable as? AnimatedVectorDrawable).apply {
                this?.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                    override fun onAnimationStart(drawable: Drawable) {
                        if (i < stars.size) {
                            val d = stars[i].drawable
                            attachAnimationCallback(d, i + 1)?.start()
                        }
                    }
                })
            }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs on every layout pass; the delayed task does nothing unless an animation was
        // deferred.
        laidOut = true
        // Start the animation waiting for layout after a short delay
        UiThreadUtils.scheduleDelayed({
            pendingAnimation?.start()
            pendingAnimation = null
        }, 200, onUiThread = true)
    }
}
