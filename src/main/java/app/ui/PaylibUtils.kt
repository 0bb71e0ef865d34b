package app.ui

import com.cic_prod.bad.R

/** Paylib (the banks' mobile payment app) on this device. */
object PaylibUtils {
    /** True when the Paylib app (package R.string.paylibPackage) is installed. */
    @JvmStatic
    val isPaylibAvailable: Boolean
        get() = InstalledAppChecker.isPackageInstalled(EIApplication.instance.getString(R.string.paylibPackage))
}
