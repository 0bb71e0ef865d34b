/*
 * Finds where a fragment shows its fullscreen error and checks whether such an error is showing.
 * withReloadViewId uses a descendant with id error_reload_VG, or else the fragment's root view,
 * which must then be a RelativeLayout or FrameLayout. The visibility checks look in the fragment's
 * child manager for a visible fragment of one exact class. getErrorMessage prefers the result's
 * return message over one derived from its throwable.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cic_prod.bad.R

object FullScreenErrors {

    val helper = Helper()

    class Helper {

        // Resolves the container id that hosts the fullscreen error, tagging the root view if needed
        fun withReloadViewId(fragment: Fragment, block: (reloadViewId : Int) -> Unit) {
            // With no view yet, or after it is destroyed, block is never invoked.
            fragment.view?.let {
                val reloadVG = it.findViewById<View?>(R.id.error_reload_VG)
                if (reloadVG == null && it !is RelativeLayout && it !is FrameLayout) {
                    throw Exception("FullScreen error is not supported with root view type ${it}." +
                            "\nYou must specify specify a view with the id error_reload_VG or use another root view type")
                } else if (reloadVG == null && it.id == View.NO_ID) {
                    // A root without an id is given error_reload_VG, so a later findFragmentById
                    // on that id can match it. A root that already has an id keeps it.
                    it.id = R.id.error_reload_VG
                }
                // Example: a FrameLayout root with no id and no error_reload_VG child ends up with
                // error_reload_VG, and that is the id passed to block.
                val reloadViewId = reloadVG?.id ?: it.id
                block.invoke(reloadViewId)
            }
        }

        fun isChildVisible(fragment: Fragment, fragmentClass: Class<*>) : Boolean {
            return isChildVisibleWithTag(fragment, fragmentClass, null)
        }

        fun isChildVisibleWithTag(fragment: Fragment, fragmentClass: Class<*>, tag: String?) : Boolean {
            if (!fragment.isAdded) return false
            val fragmentManager: FragmentManager = fragment.childFragmentManager
            return isFragmentVisibleIn(fragmentManager, fragmentClass, tag)
        }

        fun isFragmentVisibleIn(fragmentManager: FragmentManager, fragmentClass: Class<*>, tag: String?): Boolean {
            val fragment = if (tag == null) {
                // With no tag, the fragment is looked up by the error container id instead.
                fragmentManager.findFragmentById(R.id.error_reload_VG)
            } else {
                fragmentManager.findFragmentByTag(tag)
            }
            // Uses class identity, so a subclass instance does not count as a match.
            return fragment != null
                    && fragment.javaClass === fragmentClass
                    && fragment.isVisible
        }

        fun getErrorMessage(error: FailedResult): String {
            // The trim applies to whichever source supplied the message.
            return (error.returnMessage
                ?: BaseActivity2.getErrorMessage2(error.throwable)).trim()
        }
    }

}
