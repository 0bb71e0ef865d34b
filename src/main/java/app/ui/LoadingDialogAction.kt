/*
 * Shows a single loading dialog when an action starts and removes it when a signal arrives or the
 * dialog is dismissed. The dialog field stops a second dialog from being shown. The dialog's
 * dismiss listener routes back into onSignal, which disposes the session and clears the field so
 * that a later action can show a new dialog.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.cic_prod.bad.R

/**
 * An action to implement a loading dialog.
 *
 * @param fragmentManagerProvider supplies the [FragmentManager] the dialog is shown in.
 */
open class LoadingDialogAction private constructor(private val fragmentManagerProvider: () -> FragmentManager,
    private val cancelable: Boolean) : ActionHandler() {

    /**
     * The fragment manager is looked up lazily, only when the dialog is shown, not when the action
     * is built.
     */
    constructor(fragment: Fragment, cancelable: Boolean = true) : this({ fragment.childFragmentManager }, cancelable)
    constructor(activity: FragmentActivity, cancelable: Boolean = true) : this({ activity.supportFragmentManager }, cancelable)

    var dialog: BaseDialog? = null

    final override fun onAction(result: LoadingResult) {
        if (dialog != null) return

        dialog = (LoadingMessageDialog.newInstance("Veuillez patienter…", R.layout.re_dialog_loading)
                as BaseDialog).apply {
            dialog?.dismissible = this@LoadingDialogAction.cancelable
            cancelable = this@LoadingDialogAction.cancelable
            dismissListener = object : DialogCallback {
                override fun onDialogEvent(dialog: BaseDialog) {
                    onSignal(result as StreamResult)
                }
            }
        }.also { loadingDialog ->
            val manager = fragmentManagerProvider()
            // The tag comes from the manager's hash code, so dialogs shown through the same
            // manager share one tag.
            loadingDialog.show(manager, manager.hashCode().toString())
        }
    }

    /**
     * Disposes the pending subscription and dismisses the loading dialog.
     */
    override fun onSignal(response: StreamResult) {
        session?.dispose()
        dialog?.dismiss()
        dialog = null
    }
}
