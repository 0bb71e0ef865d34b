/*
 * Exposes two JavaScript-callable methods to a WebView: one forwards a named event, with its JSON
 * parameters parsed into a string map, to AnalyticsTracker3, and the other sets a Firebase
 * Analytics user property.
 */
package app.ui

import android.webkit.JavascriptInterface
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsBridge {
    @JavascriptInterface
    fun logEvent(eventName: String, paramsJson: String) {
        AnalyticsTracker3.logEvent2(eventName, JsonBundleUtils.toStringMap(paramsJson) as Map<String, String>)
    }

    // Set user property
    @JavascriptInterface
    fun setUserProperty(propertyName: String, value: String) {
        val analyticsHolder = AnalyticsHolder(AppContext.instance)
        FirebaseAnalytics.getInstance(analyticsHolder.context).setUserProperty(propertyName, value)
    }

    companion object
}
