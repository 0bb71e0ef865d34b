package app.ui

import android.webkit.CookieManager
import java.net.HttpCookie

object CookieUtils {

    /**
     * The purpose of this method is to set the headers on the WebView as cookies.
     *
     * Each name/value pair of the given header is set as its own cookie for the url;
     * all attributes are ignored and expired cookies are skipped.
     *
     * Returns false if the cookies could not be parsed or set.
     */
    fun setCookies(cookies: String, url: String): Boolean {
        // HttpCookie.parse throws on a malformed header; any exception ends the loop and returns
        // false.
        try {
            val cookieManager = CookieManager.getInstance()
            val cookiesList = HttpCookie.parse(cookies)
            cookiesList.forEach {
                if (!it.hasExpired()) {
                    // Only name=value is set, so domain, path and expiry attributes from the
                    // header are dropped.
                    cookieManager.setCookie(url, "${it.name}=${it.value}")
                }
            }
            return true
        } catch (ex: Exception) {
            return false
        }
    }

    /**
     * This method received cookies and expires at current timestamp
     */
    @JvmStatic
    fun deleteCookies(cookies: String, url: String) {
        try {
            val cookieManager = CookieManager.getInstance()
            val cookiesList = HttpCookie.parse(cookies)
            cookiesList.forEach {
                val keyValue = "${it.name}=; Max-Age=0;"
                // An expiring cookie is written only while the url still has cookies; failures are
                // reported, not returned.
                if (cookieManager.getCookie(url) != null) {
                    cookieManager.setCookie(url, keyValue)
                }
            }
        } catch (ex: Exception) {
            AnalyticsTracker3.sendErrorReport("Unable to delete cookie for $url", LogLevel.ERROR, ex)
        }
    }
}
