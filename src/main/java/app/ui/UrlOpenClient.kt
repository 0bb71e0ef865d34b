/*
 * Page listener that takes over every link a web view tries to follow, opening the URL outside the
 * view. All other page callbacks do nothing.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.Fragment

class UrlOpenClient : ObservableWebView.PageListener {
    override fun getHostFragment(): Fragment? = null

    override fun onLoadResource(webView: WebView, url: String) {}

    override fun onPageLoaded(webView: WebView, success: Boolean, page: String?) {}

    override fun onProgressChanged(webView: WebView, progress: Int) {}

    override fun onReceivedError(webView: WebView, webViewError: WebViewErrorInfo?, webViewSslError: TextWrapper?) {}

    override fun onPageStarted(webView: WebView) {}

    override fun shouldOverrideUrl(webView: WebView, url: String): Boolean {
        // URLs with this exact, case-sensitive prefix open in WebViewActivity with an empty title.
        // Every other URL, of any scheme, goes to an ACTION_VIEW intent.
        if (url.startsWith("https://www.bank.example/", false)) {
            val context = webView.getContext()
            val intent = WebViewActivity.createRedirectIntent(webView.getContext(), url, title = "")
            context.startActivity(intent)
        } else {
            val context = webView.getContext()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        }
        // Returning true tells the web view the URL was handled, so the view never navigates
        // itself.
        return true
    }
}
