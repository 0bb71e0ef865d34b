/*
 * Picks a browser package that can host Custom Tabs and caches it in a process-wide field that
 * callers may also set or clear. resolveCustomTabsPackage returns a cached non-null value at once.
 * Otherwise it queries activities that view a fixed web URL and keeps those whose package also
 * resolves the Custom Tabs service.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

class CustomTabsPackageHolder
{
    companion object {
        /**
         * Shared by the whole process; while it is null, each resolve call queries the package
         * manager again.
         */
        private var preferredPackage: String? = null

        @JvmStatic
        fun getPreferredPackage(): String? {
            return preferredPackage
        }

        @JvmStatic
        fun setPreferredPackage(packageName: String?) {
            this.preferredPackage = packageName
        }

        fun resolveCustomTabsPackage(context: Context): String? {
            // returns "null" if suitable package was not found
            if (preferredPackage != null) {
                return preferredPackage as String
            }
            val pm = context.packageManager
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.fr"))
            val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
            val packagesSupportingCustomTabs = ArrayList<String>()

            for (info in resolvedActivityList) {
                val serviceIntent = Intent()
                serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
                serviceIntent.setPackage(info.activityInfo.packageName)
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                }
            }

            // No candidates clears the cache, and a single candidate wins outright. With several,
            // the listed names are tried in order; if none of them is present the field stays
            // null, so two unlisted browsers give null.
            if (packagesSupportingCustomTabs.isEmpty()) {
                preferredPackage = null
            } else if (packagesSupportingCustomTabs.size == 1) {
                preferredPackage = packagesSupportingCustomTabs[0]
            } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                preferredPackage = "com.android.chrome"
            } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                preferredPackage = "com.chrome.beta"
            } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                preferredPackage = "com.chrome.dev"
            } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                preferredPackage = "com.google.android.apps.chrome"
            }

            return preferredPackage
        }
    }

}
