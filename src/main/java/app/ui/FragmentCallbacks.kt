package app.ui

import androidx.fragment.app.FragmentManager

import java.util.ArrayList

class FragmentCallbacks : FormLifecycleCallbacks() {
    override fun inputCallbacks(): ArrayList<FragmentManager.FragmentLifecycleCallbacks> {
        // Parent callbacks come first, then the resume listener, tracker and logger, in that
        // order.
        return arrayListOf<FragmentManager.FragmentLifecycleCallbacks>(
                *super.inputCallbacks().toTypedArray(), FragmentResumeListener(), FragmentResumeTracker()).also { e ->
            ResumeLoggerProvider()
            listOf(FragmentResumeLogger()).let {
                e.addAll(it)
            }
        }
    }
}
