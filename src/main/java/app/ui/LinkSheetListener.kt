package app.ui

import androidx.fragment.app.Fragment

/** The actions' bottom sheet: the action picked (by its position) has its link opened from the fragment. */
class LinkSheetListener(private val actions: List<Action>, private val fragment: Fragment) : StepListener() {
    override fun setStep(step: Int) {
        actions.getOrNull(step)?.let { LinkDispatcher.dispatchLink(it.link, fragment) }
    }
}
