/*
 * Runs a callback on detach and then clears it, so it fires once per assignment.
 */
package app.ui

import androidx.fragment.app.Fragment

class DetachCallbackFragment: Fragment() {
    var detachCallback: (() -> Unit)? = null
    final override fun onDetach() {
        super.onDetach()
        detachCallback?.invoke()
        detachCallback = null
    }
}
