/*
 * Helpers for a companion app whose package name comes from a string resource: an update prompt,
 * an install check, a version lookup and a moneypot feature flag.
 */
package app.ui

import android.content.Context
import android.content.pm.PackageManager
import com.cic_prod.bad.R

object LyfPayAppInfo {

  /**
   * Returns the dialog built with title, message and two button labels; only the positive choice
   * has an action.
   */
  fun showInfoDialog(context: Context): ConfirmDialogFragment {
    return DialogPresets.choiceDialog(
      "Info",
      StringFormatter(AppContext.instance.getText(R.string.app_info_checking.toInt())).format("app_lyf", TextHelpers.replaceSpacesWithNbsp("Lyf")).toString(),
      "Mettre à jour",
      "Plus tard",
      { _, _ ->
        AppHelpers.resetState()
        // Resets app state, then opens the market intent for a fixed package id.
        AndroidUtils.startActivitySafely(context, AndroidUtils.createMarketIntent(context, "com.fivory.prod"))
      }
    )
  }


  fun isPackageInstalled() :Boolean{
    return InstalledAppChecker.isPackageInstalled(AppContext.instance.getString(R.string.app_lyf_package_name.toInt()))
  }

  fun getVersionName(): String {
    try {
      // An app that is not installed reports "0.0.0" instead of throwing.
      return AppContext.instance.packageManager.getPackageInfo(AppContext.instance.getString(R.string.app_lyf_package_name.toInt()), 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
      return "0.0.0"
    }

  }

  val isMoneypotAvailable: Boolean
    get() = FeatureUtils.containsFeature("LYFPAY_MONEYPOT")

}
