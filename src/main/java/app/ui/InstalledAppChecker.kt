/*
 * Treats a package as installed only if it has a launch intent; apps without one read as missing.
 */
package app.ui

import android.content.pm.PackageManager

object InstalledAppChecker {

    @JvmStatic
    fun isPackageInstalled(packageName: String): Boolean {
        val pkgManager: PackageManager = EIApplication.instance.packageManager
        val intent = pkgManager.getLaunchIntentForPackage(packageName)
        return intent != null
    }
}
