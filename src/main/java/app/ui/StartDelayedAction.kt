/*
 * Acts on the animation view at once if it is shown; otherwise it only sets a flag on it.
 */
package app.ui

import com.airbnb.lottie.LottieAnimationView

class StartDelayedAction(private val view: LottieAnimationView) : () -> Unit {
    override fun invoke() {
        if (view.isShown) {
            view.Aux.Aux()
            view.aux()
        } else {
            view.aUx_3 = true
        }
    }
}
