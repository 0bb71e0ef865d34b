/*
 * Extends SpidWebFragment. Once its view exists, it attaches a page listener to the inherited web
 * view. Every callback of that listener does nothing, shouldOverrideUrl returns false so each URL
 * loads inside the web view, and no host fragment is reported.
 */
package app.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment

class HistoryWebViewFragment : SpidWebFragment(){
    fun isEnabled(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is registered when the inherited web view is null.
        webView?.apply {
            val listener = object : PageListener {

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                }

                override fun shouldOverrideUrl(view: WebView, url: String): Boolean {
                    return false
                }

                override fun onPageStarted(webView: WebView) {
                }

                override fun onPageLoaded(webView: WebView, success: Boolean, message: String?) {
                }

                override fun onReceivedError(webView: WebView, error: WebViewErrorInfo?, response: TextWrapper?) {
                }

                override fun onLoadResource(view: WebView, url: String) {
                }

                override fun getHostFragment(): Fragment? {
                    return null
                }
            }
            // The listener is only added when the shared listener list does not already contain
            // it.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }
}
