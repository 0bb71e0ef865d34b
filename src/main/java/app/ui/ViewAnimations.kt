package app.ui

import android.animation.ValueAnimator
import android.view.View

/** View animations the security cells run (TransactionInfoSection's expand and collapse). */
object ViewAnimations {

    /** Animates [view]'s layout height from [from] to [to] px over [duration] ms; a null view animates nothing. */
    fun heightAnimator(view: View?, from: Int, to: Int, duration: Long): ValueAnimator =
        ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            addUpdateListener { animation ->
                view?.let {
                    it.layoutParams?.height = animation.animatedValue as Int
                    it.requestLayout()
                }
            }
        }
}
