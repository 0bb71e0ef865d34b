/*
 * ErrorPresenter whose failure handling first calls onEvent, then hides the given view if there is
 * one, then runs the parent's onFailure.
 */
package app.ui

import android.view.View
import androidx.fragment.app.Fragment

class HideViewAdapter(private val branchView: View?,
                      activity: Fragment,
                      onError: (FailedResult) -> Unit,
                      messageProvider: ((FailedResult) -> String)? = null):
        ErrorPresenter(activity, onError, messageProvider) {
    override fun onFailure(failure: FailedResult) {
        onEvent(failure)
        branchView?.visibility = View.GONE
        super.onFailure(failure)
    }
}
