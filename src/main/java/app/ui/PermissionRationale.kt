/*
 * Builds and shows a dialog telling the user that a permission is required, with a button that
 * opens the app's system settings page. The message is a formatted resource filled with the
 * permission's group label, or its own label, plus the app name when the template asks for it. The
 * dialog is added to the given FragmentManager, tagged with its message. showPermissionRationale
 * only delegates; getPermissionInfo throws NameNotFoundException for an unknown permission name,
 * which both methods declare.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.FragmentManager

/** Utility to present a permission rationale dialog. */
object PermissionRationale {
    
    object PermissionDialogs {
        /**
         * Shows a permission dialog for given permission args.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun showPermissionDialog(fragmentManager: FragmentManager, args: DialogArgs) {
            var permissionText = StringFormatter(EIApplication.instance.getText(R.string.permission_dialog_description_prefix))

            val pm = EIApplication.instance.packageManager
            val pi = pm.getPermissionInfo(args.permission, 0)

            // Use the permission group label if it has one, else the permission label
            val groupInfo = pi.group?.let { pm.getPermissionGroupInfo(it, 0) }
            // The group label is used only for a positive resource id; with no group or no label
            // resource, the permission's own label is loaded.
            val permissionLabel = (groupInfo?.labelRes?.takeIf { groupLabelRes ->
                groupLabelRes > 0
            })?.let { validLabelRes ->
                EIApplication.instance.getString(validLabelRes) ?: pi.loadLabel(pm)
            } ?: pi.loadLabel(pm)

            permissionText = permissionText.addArgument("permissions", permissionLabel)

            val appName: CharSequence = "BANK"
            // app_name is filled only when the template declares that argument.
            if (permissionText.args.contains("app_name")) {
                permissionText = permissionText.addArgument("app_name", appName)
            }

            val formattedMessage = permissionText.toString()

            val dialog = AppDialogFactory.DialogPresets.validateDialog(
                EIApplication.instance.getString(R.string.permission_dialog_required_title),
                formattedMessage,
                EIApplication.instance.getString(R.string.permission_dialog_settings_ok),
                EIApplication.instance.getString(R.string.settings_resign_button),
                onConfirmAction = {
                val uri = Uri.fromParts("package", EIApplication.instance.packageName, null)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri).apply {
                    putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true)
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                EIApplication.instance.startActivity(intent)
                Toast.makeText(EIApplication.instance, formattedMessage, Toast.LENGTH_LONG).show()
            })
            dialog.showStartMillis = -1L
            dialog.showsDialog = true
            val transaction = fragmentManager.beginTransaction()
            // The formatted message doubles as the fragment tag.
            transaction.add(dialog, formattedMessage)
            // Unlike commit(), this does not throw IllegalStateException when the host has already
            // saved its state.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Shows a permission rationale dialog for given permission args.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun showPermissionRationale(fragmentManager: FragmentManager, args: DialogArgs) {
        PermissionDialogs.showPermissionDialog(fragmentManager, args)
    }
}
