package app.ui

import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import com.cic_prod.bad.R

class TransitionSupport {

    companion object Factory {

        /**
         * The resources are passed in the order enter, exit, pop enter, pop exit, as their names
         * show.
         */
        fun createAnimationSpec(): AnimationHelper = AnimationHelper(R.anim.fragment_fade_in, R.anim.fragment_fade_out, R.anim.fragment_fade_in_pop, R.anim.fragment_fade_out_pop)

        /**
         * Convenience static method for creating the default transition set of animated screens.
         *
         * @return a non null [TransitionSet]
         */
        fun createTransitionSet(): TransitionSet = TransitionSet().apply {
            // Bounds and transform changes run at the same time, not one after the other.
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(ChangeBounds())
            addTransition(ChangeTransform())
        }
    }
}
