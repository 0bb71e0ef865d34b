/*
 * Shows an error dialog for a failed result in the fragment's or the activity's fragment manager,
 * with at most one visible per action instance, and hands the error to the optional callback once
 * that dialog is dismissed.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class DialogAction private constructor(
    var fragment: Fragment?,
    var activity: FragmentActivity?,
    private val callback: ((FailedResult) -> Unit)?
) : EventListener() {

    constructor(fragment: Fragment, callback: ((FailedResult) -> Unit)? = null) : this(fragment, null, callback)
    constructor(activity: FragmentActivity, callback: ((FailedResult) -> Unit)? = null) : this(null, activity, callback)

    override fun onFailure(error: FailedResult) {
        // The tag ties the dialog to this action's hash code, so a second failure while its dialog
        // is still shown is dropped.
        val tag = hashCode().toString()
        // A set fragment takes precedence: if it is not added, the whole method returns without
        // falling back to the activity.
        val fragmentManager = fragment?.let {
            if (!it.isAdded) return
            if (!FullScreenErrors.helper.isFragmentVisibleIn(it.parentFragmentManager, MessageDialogFragment::class.java, tag)) {
                return@let it.parentFragmentManager
            } else {
                return
            }
        } ?: activity?.let {
            if (!FullScreenErrors.helper.isFragmentVisibleIn(it.supportFragmentManager, MessageDialogFragment::class.java, tag)) {
                return@let it.supportFragmentManager
            } else {
                return
            }
        } ?: return

        ErrorDialogs.errorDialog(
            stringResId = FullScreenErrors.helper.getErrorMessage(error)
        ).apply {
            dismissListener = object : DialogCallback {
                override fun onDialogEvent(dialog: BaseDialog) {
                    this@DialogAction.callback?.invoke(error)
                }
            }
        }.show(fragmentManager, tag)
    }
}
