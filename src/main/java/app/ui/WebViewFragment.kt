/*
 * Hosts a WebView that can be asked to load a URL before its view exists. The request and its
 * JavaScript and DOM storage settings are held and replayed once createView finds the WebView. A
 * single page listener, built on first configuration, hides the loading view as the page
 * progresses and hands tel, mailto, geo, store and PDF links to other apps. Back presses go
 * through handleBack, which steps back in the WebView history before letting the activity handle
 * them.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

open class WebViewFragment: BaseFragment() {
    private val layoutId = R.layout.lisa_webview_layout

    open fun getLayoutId(): Int {
        return R.layout.lisa_webview_layout
    }

    // Optional override to allow/disallow WebView back
    open fun shouldInterceptBack(): Boolean = true
    open fun canHandleBack(): Boolean = true


    /**
     * Subclasses with another layout can point these at their own view ids; they are read only in
     * createView.
     */
    open var webViewId = R.id.lisa_webview
    open var loadingHolderId = R.id.lisa_loading_holder

    var webView: ObservableWebView? = null
    private var loadingView: View? = null

    /**
     * These are held while no WebView exists and replayed by createView.
     */
    private var pendingUrl: String? = null
    private var pendingHtml: String? = null
    private var pendingJsEnabled = false
    private var pendingDomEnabled = false
    private var pageListener: PageListener? = null

    override fun createView(inflater: LayoutInflater?, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater?.inflate(getLayoutId(), parent, false)
        webView = root?.findViewById(webViewId)
        loadingView = root?.findViewById(loadingHolderId)
        loadingView?.visibility = View.VISIBLE

        pendingHtml?.let { html ->
            configureWebView(webView, pendingJsEnabled, pendingDomEnabled)
            webView?.loadDataWithBaseURL("", html, "text/html", "utf-8", null) ?: run { pendingHtml = html }
        }

        // pendingUrl is not cleared after replay, so each later createView loads it again.
        pendingUrl?.let { url ->
            loadUrl(url, pendingJsEnabled, pendingDomEnabled)
        }

        return root ?: View(getContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With shouldInterceptBack false, no interceptor is set up and handleBack is never reached
        // from here.
        if (shouldInterceptBack()) {
            Dialogs.setupBackPressInterceptor(this) { handleBack(this) }
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    /**
     * Nulling the reference makes later loadUrl calls fall back to storing the URL.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
        webView = null
    }


    fun loadUrl(url: String, jsEnabled: Boolean, domEnabled: Boolean) {
        // Without a WebView this only remembers the settings for later
        configureWebView(webView, jsEnabled, domEnabled)
        webView?.let { wb ->
            wb.loadUrl(url)
        } ?: run {
            pendingUrl = url
        }
    }




    private fun configureWebView(wb: ObservableWebView?, jsEnabled: Boolean, domEnabled: Boolean) {
        wb?.let {
            wb.settings.javaScriptEnabled = jsEnabled
            wb.settings.domStorageEnabled = domEnabled
            // The listener is built once and kept in pageListener, so later calls reuse it, and
            // the contains check keeps it from being added to the same WebView twice.
            val listener = pageListener ?: object : PageListener {
                override fun onProgressChanged(view: WebView, progress: Int) {
                    // Hide the loading view once the page is more than half loaded
                    if (progress > 50) {
                        loadingView?.visibility = View.GONE
                    }
                }

                override fun onReceivedError(view: WebView, pe: WebViewErrorInfo?, ph: TextWrapper?) {

                }

                override fun onPageLoaded(view: WebView, b: Boolean, result: String?) {
                    loadingView?.visibility = View.GONE
                }

                override fun onPageStarted(view: WebView) {

                }

                override fun onLoadResource(view: WebView, url: String) {
                }

                override fun getHostFragment(): Fragment {
                    return this@WebViewFragment
                }

                // Hands special links to other apps; returns whether one was started
                private fun openInBrowser(url: String): Boolean {
                    var intent: Intent? = null
                    if (url.startsWith("tel:")) {
                        intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    } else if (url.startsWith("mailto:")) {
                        // Only the leading scheme is stripped and surrounding spaces trimmed; the
                        // rest becomes the single recipient.
                        val address = Regex("mailto:").replaceFirst(url, "").trim()
                        intent = Intent(Intent.ACTION_SEND).setType("plain/text")
                            .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
                    } else if (url.startsWith("geo:")) {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    } else if (url.startsWith("https://play.google.com/store/apps/")) {
                        var market = url.replace(
                            "https://play.google.com/store/apps/",
                            "market://", false
                        )
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(market))
                    } else if (url.endsWith(".pdf")) {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    }
                    // Returns false when no intent matched or no installed app can handle it.
                    intent?.let {
                        try {
                            activity?.startActivity(it)
                        } catch (e: ActivityNotFoundException) {
                            return false
                        }
                        return true
                    }
                    return false
                }

                override fun shouldOverrideUrl(view: WebView, url: String): Boolean {
                    return openInBrowser(url)
                }
            }
            pageListener = listener
            if (wb.listeners.contains(listener)) {

            } else {
                wb.listeners.add(listener)
            }
        } ?: run {
            pendingJsEnabled = jsEnabled
            pendingDomEnabled = domEnabled
        }
    }



    companion object {

        /**
         * Goes back only when the WebView has history and canHandleBack allows it, then registers
         * the interceptor again so the next back press comes here as well. Otherwise the
         * activity's back press is posted to run after the current callback, falling back to the
         * parent fragment's activity when this fragment has none.
         */
        fun handleBack(fragment: WebViewFragment) {
            if (fragment.webView?.canGoBack() == true && fragment.canHandleBack()) {
                fragment.webView?.goBack()
                Dialogs.setupBackPressInterceptor(fragment) { handleBack(fragment) }
            } else {
                val handler = Handler()
                handler.post {
                    fragment.activity?.onBackPressed() ?: fragment.parentFragment?.activity?.onBackPressed()
                }
            }
        }

    }

}
