/*
 * Builds the fragment lifecycle callback list from the inherited callbacks plus resume-related
 * ones.
 */
package app.ui

import androidx.fragment.app.FragmentManager

import java.util.ArrayList

class FragmentCallbacks : FormLifecycleCallbacks() {
    override fun getCallbacks(): ArrayList<FragmentManager.FragmentLifecycleCallbacks> {
        // The inherited callbacks come first, then the listener and tracker, with a logger
        // appended last.
        return arrayListOf<FragmentManager.FragmentLifecycleCallbacks>(
                *super.getCallbacks().toTypedArray(), FragmentResumeListener(), FragmentResumeTracker()).also { e ->
            FragmentResumeLogger()
            listOf(FragmentResumeLogger()).let {
                e.addAll(it)
            }
        }
    }
}
