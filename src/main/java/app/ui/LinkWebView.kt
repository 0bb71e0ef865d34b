/*
 * A WebView that sends some links to native screens instead of loading them. Each constructor
 * registers a PageListener on the inherited listeners list, and only shouldOverrideUrl does work
 * there; the other callbacks are empty and getHostFragment returns null. shouldOverrideUrl
 * lowercases the URL and checks it first against the LinkItem.LinkScheme schemes, then against the
 * Destination schemes. On a match it starts the activity from
 * SpidLoadingActivity3.SpidLoadingLauncher.newIntent, with a NATIVE LinkItem built from the URL as
 * it was, and returns true. Otherwise it returns false.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.fragment.app.Fragment
import java.util.Locale

class LinkWebView : ObservableWebView {

    constructor(context: Context) : super(context) {
        // Created per instance, so each view holds its own listener.
        val pageListener: PageListener = object : PageListener {
            override fun onPageLoaded(webView: WebView, isRedirect: Boolean, url: String?) {}
            override fun onPageStarted(webView: WebView) { }
            override fun onLoadResource(webView: WebView, url: String) { }
            override fun onProgressChanged(browser: WebView, progress: Int) { }
            override fun getHostFragment(): Fragment? {
                return null
            }
            override fun shouldOverrideUrl(browser: WebView, url: String): Boolean {
                // Locale.ROOT keeps the case mapping free of the device locale; since only the URL
                // is lowercased, a scheme value with upper-case letters can never match.
                var externalLink = LinkItem.LinkScheme.values().any { url.lowercase(Locale.ROOT).startsWith(it.scheme) };

                // test sur les schémas des destinations
                if(!externalLink) {
                    // Checked only when no LinkScheme matched; both lists lead to the same native
                    // launch.
                    externalLink = Destination.values().any { url.lowercase(Locale.ROOT).startsWith(it.scheme) };
                }
                if(externalLink)
                {
                    val linkItem:LinkItem = LinkItem(url, LinkItem.LinkType.NATIVE)
                    // Started from the WebView's own context, so this depends on that context
                    // being able to launch an activity.
                    browser.context.startActivity(SpidLoadingActivity3.SpidLoadingLauncher.newIntent(browser.context, linkItem))
                }
                // True exactly when a native screen was launched for this URL.
                return externalLink
            }
            override fun onReceivedError(
                browser: WebView,
                errorInfo: WebViewErrorInfo?,
                response: TextWrapper?
            ) { }
        }
        if (!listeners.contains(pageListener)) {
            listeners.add(pageListener)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Same listener and matching rules as the one-argument constructor, for views inflated
        // from XML.
        val pageListener: PageListener = object : PageListener {
            override fun onPageLoaded(webView: WebView, isRedirect: Boolean, url: String?) {}
            override fun onPageStarted(webView: WebView) { }
            override fun onLoadResource(webView: WebView, url: String) { }
            override fun onProgressChanged(browser: WebView, progress: Int) { }
            override fun getHostFragment(): Fragment? {
                return null
            }
            override fun shouldOverrideUrl(browser: WebView, url: String): Boolean {
                var externalLink = LinkItem.LinkScheme.values().any { url.lowercase(Locale.ROOT).startsWith(it.scheme) };
                // test sur les schémas des destinations
                if(!externalLink) {
                    externalLink = Destination.values().any { url.lowercase(Locale.ROOT).startsWith(it.scheme) };
                }
                if(externalLink)
                {
                    val linkItem:LinkItem = LinkItem(url, LinkItem.LinkType.NATIVE)
                    browser.context.startActivity(SpidLoadingActivity3.SpidLoadingLauncher.newIntent(browser.context, linkItem))
                }
                return externalLink
            }
            override fun onReceivedError(
                browser: WebView,
                errorInfo: WebViewErrorInfo?,
                response: TextWrapper?
            ) { }
        }
        if (!listeners.contains(pageListener)) {
            listeners.add(pageListener)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Same listener again, for construction with a default style.
        val pageListener: PageListener = object : PageListener {
            override fun onPageLoaded(webView: WebView, isRedirect: Boolean, url: String?) {}
            override fun onPageStarted(webView: WebView) { }
            override fun onLoadResource(webView: WebView, url: String) { }
            override fun onProgressChanged(browser: WebView, progress: Int) { }
            override fun getHostFragment(): Fragment? {
                return null
            }
            override fun shouldOverrideUrl(browser: WebView, url: String): Boolean {
                var externalLink = LinkItem.LinkScheme.values().any { url.lowercase(Locale.ROOT).startsWith(it.scheme) };

                // test sur les schémas des destinations
                if(!externalLink) {
                    externalLink = Destination.values().any { url.lowercase(Locale.ROOT).startsWith(it.scheme) };
                }
                if(externalLink)
                {
                    val linkItem:LinkItem = LinkItem(url, LinkItem.LinkType.NATIVE)
                    browser.context.startActivity(SpidLoadingActivity3.SpidLoadingLauncher.newIntent(browser.context, linkItem))
                }
                return externalLink
            }
            override fun onReceivedError(
                browser: WebView,
                errorInfo: WebViewErrorInfo?,
                response: TextWrapper?
            ) { }
        }
        if (!listeners.contains(pageListener)) {
            listeners.add(pageListener)
        }
    }
}
