package app.ui

import com.cic_prod.bad.R

/** The partner payment app, whose package name is R.string.lyf_scheme. */
object PartnerApp {
    @JvmStatic
    fun isInstalled(): Boolean =
        InstalledAppChecker.isPackageInstalled(EIApplication.instance.getString(R.string.lyf_scheme))
}
