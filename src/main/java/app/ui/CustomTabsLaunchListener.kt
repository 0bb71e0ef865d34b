/*
 * Bridges a confirmation dialog to a custom tab launch: confirming starts the prebuilt intent,
 * while cancelling or any other dialog event runs the optional close callback instead.
 */
package app.ui

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity

internal class CustomTabsLaunchListener(private val manager: CustomTabsManager, private val activity: FragmentActivity, private val intent: CustomTabsIntent, private val onClose: (() -> Unit)?) :
    DialogActionListener {
    override fun onConfirm(dialog: BaseDialog?) {
        CustomTabsManager.launchIntent(activity, intent)
    }
    override fun onCancel(dialog: BaseDialog?) {
        onDialogEvent(dialog)
    }
    override fun onDialogEvent(dialog: BaseDialog?) {
        this.onClose?.invoke()
    }
}
