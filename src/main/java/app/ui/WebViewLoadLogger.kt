/*
 * Page listener that only logs a web view's load start, progress, finish and errors. Each entry is
 * tagged with the view's hashCode so that entries from one view can be matched.
 */
package app.ui

import android.webkit.WebView
import androidx.fragment.app.Fragment

class WebViewLoadLogger : ObservableWebView.PageListener {
    override fun getHostFragment(): Fragment? = null

    override fun onPageLoaded(webView: WebView, isSuccess: Boolean, url: String?) {
        MailboxLogger.logInfo("WebView#(" + webView.hashCode() + ") onLoadFinished, isSuccess: " + isSuccess)
    }

    override fun onProgressChanged(webView: WebView, progress: Int) {
        MailboxLogger.logInfo("WebView#(" + webView.hashCode() + ") onProgressChanged, progress: " + progress)
    }

    override fun onLoadResource(webView: WebView, url: String) {}

    /**
     * Returning false lets the web view load every URL itself.
     */
    override fun shouldOverrideUrl(webView: WebView, url: String): Boolean = false

    override fun onPageStarted(webView: WebView) {
        MailboxLogger.logInfo("WebView#(" + webView?.hashCode() + ") onLoadStarted")
    }

    override fun onReceivedError(webView: WebView, webViewError: WebViewErrorInfo?, webViewSslError: TextWrapper?) {
        // A general error takes precedence. The SSL error is logged only when there is no general
        // error, and nothing is logged when both are null.
        if (webViewError != null) {
            MailboxLogger.logInfo("WebView#(" + webView?.hashCode() + ") webViewError: " + webViewError)
        } else if (webViewSslError != null) {
            MailboxLogger.logInfo("WebView#(" + webView?.hashCode() + ") webViewSslError: " + webViewSslError)
        }
    }
}
