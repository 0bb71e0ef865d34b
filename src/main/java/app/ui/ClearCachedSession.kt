package app.ui

import android.content.Context
import com.cic_prod.bad.R

/**
 * Registered at start for package installs: once the partner payment app is installed, the
 * application's session caches are dropped so features and states read before are fetched again.
 */
class ClearCachedSession : PackageAddedReceiver() {
    override fun onPackageAdded(context: Context, packageName: String) {
        if (packageName == context.getString(R.string.app_lyf_package_name)) {
            AppContext.instance.cleanCaches()
        }
    }
}
