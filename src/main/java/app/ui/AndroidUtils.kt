package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** A key store alias built from a name (the fingerprint key of one user). */
class AndroidUtils(val value: String) {

    companion object {
        /** The store page of a package: the store app when one handles market links, else the web page. */
        @JvmStatic
        fun createMarketIntent(context: Context, packageName: String): Intent {
            val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            return if (context.canHandleIntent(market)) market
            else Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        }

        /** Starts the intent from any context; nothing happens when no activity handles it. */
        @JvmStatic
        fun startActivitySafely(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                android.util.Log.w("AndroidUtils", "No activity for $intent", e)
            }
        }
    }
}

/** Whether some installed activity handles the intent. */
fun Context?.canHandleIntent(intent: Intent): Boolean =
    this != null && intent.resolveActivity(packageManager) != null

fun Context?.startActivitySafely(intent: Intent?) = AndroidUtils.startActivitySafely(this, intent)
