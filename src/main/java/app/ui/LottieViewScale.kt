package app.ui

import com.airbnb.lottie.LottieAnimationView
import java.util.WeakHashMap

private val lottieScales = WeakHashMap<LottieAnimationView, Float>()

/**
 * Lottie 3's LottieAnimationView.scale (the animation's size as a factor of its composition's),
 * which the Lottie 5.2 of the build no longer has: there the animation is fitted to the view's
 * bounds, so a caller that sizes the view by the same factor (SpidItemView2's icon animation) gets
 * the scaled animation from the size alone. The factor is kept per view, 1 until set.
 */
var LottieAnimationView.scale: Float
    get() = lottieScales[this] ?: 1f
    set(value) {
        lottieScales[this] = value
    }
