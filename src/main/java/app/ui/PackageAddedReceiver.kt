/*
 * Narrows package broadcasts to installs and passes the installed package name to onPackageAdded,
 * which subclasses override. register attaches a receiver to the application context for that
 * action, limited to the package data scheme.
 */
package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

open class PackageAddedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // For a package: URI, the scheme-specific part is the package name.
        val packageName = intent.data?.encodedSchemeSpecificPart
        if (Intent.ACTION_PACKAGE_ADDED == action && packageName != null) {
            onPackageAdded(context, packageName)
        }
    }

    open fun onPackageAdded(context : Context, packageName: String) {

    }

    companion object {
        fun register(receiver : BroadcastReceiver) {
            val context = AppHelpers.appContext()
            IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply {
                addDataScheme("package")
                context.registerReceiver(receiver, this)
            }
        }
    }
}
