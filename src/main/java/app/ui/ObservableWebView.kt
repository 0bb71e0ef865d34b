/*
 * Wraps Android's WebView so that any number of page listeners get one stream of load, progress,
 * URL, resource and error events, with JavaScript and DOM storage turned off. Each constructor
 * installs a WebChromeClient and a WebViewClient that pass callbacks to the listeners list in
 * insertion order and update two shared flags. onPageStarted resets both flags, main-frame errors
 * clear the success flag, and progress 100 or onPageFinished sets the finished flag. URL overrides
 * stop at the first listener that claims the URL, and file-chooser requests go to the first
 * listener that supplies a host fragment. A single scroll listener is refreshed on every scroll,
 * and the nested ErrorDefaults holds a label, a drawable resource with a fallback lookup, a tint
 * and a gradient helper.
 */
package app.ui

import com.cic_prod.bad.R
import app.ui.CustomTabsManager.NavigationListener.FloatPoint

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.webkit.ValueCallback
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Open so that subclasses can add behaviour; the clients installed in the constructors close over
 * this instance's flags and listener list.
 */
open class ObservableWebView : WebView {
    /**
     * Only one scroll listener is held; setting a new one replaces the old, and null stops scroll
     * notifications.
     */
    private var scrollListener: Refreshable? = null
    /**
     * Gates progress forwarding: false from onPageStarted until progress reaches 100 or
     * onPageFinished runs, and true after that.
     */
    private var loadFinished = false
    /**
     * Starts true, is set back to true on each onPageStarted, and becomes false on any reported
     * error; its value is passed to every onPageLoaded call.
     */
    private var loadOk = true
    /**
     * Listeners are called in insertion order. Adding or removing a listener from inside a
     * callback while forEach is iterating this ArrayList throws ConcurrentModificationException.
     */
    val listeners: MutableList<PageListener> = ArrayList()

    /**
     * Turns off JavaScript and DOM storage, takes focus, then installs the chrome and page clients
     * that feed the shared flags and the listeners.
     */
    constructor(context : Context) : super(context) {
        settings.apply {
            javaScriptEnabled = false
            domStorageEnabled = false
        }
        // FOCUS_DOWN asks for focus as if it were reached by moving down, so the view can take key
        // input straight away.
        requestFocus(View.FOCUS_DOWN)
        webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(webView: WebView, i: Int) {
                // Progress is forwarded only while the page is still loading, so values reported
                // after the finish are dropped until the next onPageStarted.
                if (!loadFinished) {
                    listeners.forEach {
                        it.onProgressChanged(webView, i)
                    }
                }

                // Progress 100 counts as loaded. For example, 30, 70 and 100 give
                // onProgressChanged for each value and then onPageLoaded with a null url;
                // onPageFinished will later report onPageLoaded again with the URL.
                if (i == 100) {
                    loadFinished = true
                    listeners.forEach {
                        it.onPageLoaded(webView, loadOk)
                    }
                }
            }

            // Returning false tells WebView that no new window was created, so popup requests open
            // nothing.
            override fun onCreateWindow(
                webView: WebView?,
                p1: Boolean,
                p2: Boolean,
                p3: Message?
            ): Boolean {
                listeners.forEach {

                }
                return false
            }

            @SuppressLint("ObsoleteSdkInt")
            override fun onShowFileChooser(
                mWebView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Collects the fragments offered by listeners in insertion order; listeners that
                // keep the default getHostFragment add nothing.
                val fragmentList = arrayListOf<Fragment>()
                listeners.forEach { pageListener ->
                    pageListener.getHostFragment()?.let { handler ->
                        fragmentList.add(handler)
                    }
                }
                // The first fragment found launches the capture activity. Its result reaches
                // WebView as a one-element array, or as null when no uri comes back, which WebView
                // treats as a cancelled choice.
                fragmentList.firstOrNull()?.let { fragment ->
                    fragment.startActivity(ImageCaptureActivity.createIntent(fragment) { uri ->
                        filePathCallback.onReceiveValue((uri?.let { arrayOf(it) }))
                    })
                    // Returning true means this code now owns filePathCallback and must call it
                    // exactly once.
                    return true
                }
                // With no host fragment, returning false tells WebView the chooser was not shown.
                return false
            }
        }

        webViewClient = object : WebViewClient() {
            // The first listener that returns true consumes the URL and later listeners are not
            // asked; with no listeners, or none that claim it, WebView loads the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                listeners.forEach {
                    if (it.shouldOverrideUrl(view, url)) {
                        return true
                    }
                }
                return false
            }

            // Same first-claim rule as the string overload, using the request's Uri turned into a
            // string.
            override fun shouldOverrideUrlLoading(
                webView: WebView,
                webResourceRequest: WebResourceRequest
            ): Boolean {
                listeners.forEach {
                    if (it.shouldOverrideUrl(webView, webResourceRequest.url.toString())) {
                        return true
                    }
                }
                return false
            }

            // Every resource request is forwarded, including images and scripts, not only the main
            // document.
            override fun onLoadResource(webView: WebView, url: String) {
                listeners.forEach {
                    it.onLoadResource(webView, url)
                }
            }

            // A new navigation clears both flags before listeners hear of it, so a failure on the
            // previous page does not carry over.
            override fun onPageStarted(webView: WebView, url: String?, facIcon: Bitmap?) {
                super.onPageStarted(webView, url, facIcon)
                loadFinished = false
                loadOk = true
                listeners.forEach {
                    it.onPageStarted(webView)
                }
            }

            // Also sets the finished flag, so any progress callback that arrives afterwards is not
            // forwarded.
            override fun onPageFinished(webView: WebView, url: String) {
                loadFinished = true
                listeners.forEach {
                    it.onPageLoaded(webView, loadOk, url)
                }
            }

            // Legacy callback with no frame information, so any error it reports marks the whole
            // load as failed.
            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Cleared before dispatch so that listeners see the failure if they read the
                // state, and the later onPageLoaded gets false.
                loadOk = false
                listeners.forEach {
                    it.onReceivedError(view,
                        WebViewErrorInfo(failingUrl, errorCode, description)
                    )
                }
            }

            // Only main-frame failures count; a failed subresource such as an image leaves loadOk
            // true. errorCode and description become null when error is null.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                if (request != null && request.isForMainFrame) {
                    loadOk = false
                    listeners.forEach {
                        it.onReceivedError(view,
                            WebViewErrorInfo(request.url.toString(), error?.errorCode, error?.description?.toString())
                        )
                    }
                }
            }

            // HTTP status errors follow the same main-frame rule. For example, a 404 on the page
            // document sends WebViewErrorInfo(url, 404, reasonPhrase) and marks the load failed,
            // while a 404 on an image is ignored.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest?,
                httpError: WebResourceResponse?
            ) {
                if (request != null && request.isForMainFrame) {
                    loadOk = false
                    listeners.forEach {
                        it.onReceivedError(view,
                            WebViewErrorInfo(request.url.toString(), httpError?.statusCode, httpError?.reasonPhrase)
                        )
                    }
                }
            }

            // Calling super keeps WebViewClient's default behaviour, which cancels the request
            // instead of continuing past the certificate problem.
            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler?,
                sslError: SslError?
            ) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
                // An SSL failure always marks the load as failed, whatever frame it came from.
                loadOk = false
                listeners.forEach {
                    // SSL errors reach listeners with no WebViewErrorInfo, only a text message.
                    it.onReceivedError(webView, null, TextWrapper(R.string.sslError))
                }
            }
        }
    }

    /**
     * Constructor used when inflating from XML; it does the same setup as the single-argument one,
     * with its own client instances bound to this view.
     */
    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
        settings.apply {
            javaScriptEnabled = false
            domStorageEnabled = false
        }

        requestFocus(View.FOCUS_DOWN)
        webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(webView: WebView, i: Int) {
                // Same rule as the first constructor: progress is forwarded only until the load is
                // marked finished.
                if (!loadFinished) {
                    listeners.forEach {
                        it.onProgressChanged(webView, i)
                    }
                }

                if (i == 100) {
                    loadFinished = true
                    listeners.forEach {
                        it.onPageLoaded(webView, loadOk)
                    }
                }
            }

            override fun onCreateWindow(
                webView: WebView?,
                p1: Boolean,
                p2: Boolean,
                p3: Message?
            ): Boolean {
                listeners.forEach {

                }
                return false
            }

            @SuppressLint("ObsoleteSdkInt")
            override fun onShowFileChooser(
                mWebView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                val fragmentList = arrayListOf<Fragment>()
                listeners.forEach { pageListener ->
                    pageListener.getHostFragment()?.let { handler ->
                        fragmentList.add(handler)
                    }
                }
                // The first fragment offered by a listener handles the chooser; without one, false
                // is returned.
                fragmentList.firstOrNull()?.let { fragment ->
                    fragment.startActivity(ImageCaptureActivity.createIntent(fragment) { uri ->
                        filePathCallback.onReceiveValue((uri?.let { arrayOf(it) }))
                    })
                    return true
                }
                return false
            }
        }
        webViewClient = object : WebViewClient() {
            // The first listener that returns true stops the loop and blocks the navigation.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                listeners.forEach {
                    if (it.shouldOverrideUrl(view, url)) {
                        return true
                    }
                }
                return false
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView,
                webResourceRequest: WebResourceRequest
            ): Boolean {
                listeners.forEach {
                    if (it.shouldOverrideUrl(webView, webResourceRequest.url.toString())) {
                        return true
                    }
                }
                return false
            }

            override fun onLoadResource(webView: WebView, url: String) {
                listeners.forEach {
                    it.onLoadResource(webView, url)
                }
            }

            override fun onPageStarted(webView: WebView, url: String?, facIcon: Bitmap?) {
                super.onPageStarted(webView, url, facIcon)
                loadFinished = false
                loadOk = true
                listeners.forEach {
                    it.onPageStarted(webView)
                }
            }

            override fun onPageFinished(webView: WebView, url: String) {
                loadFinished = true
                listeners.forEach {
                    it.onPageLoaded(webView, loadOk, url)
                }
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                loadOk = false
                listeners.forEach {
                    it.onReceivedError(view,
                        WebViewErrorInfo(failingUrl, errorCode, description)
                    )
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only main-frame errors change loadOk or reach listeners.
                if (request != null && request.isForMainFrame) {
                    loadOk = false
                    listeners.forEach {
                        it.onReceivedError(view,
                            WebViewErrorInfo(request.url.toString(), error?.errorCode, error?.description?.toString())
                        )
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest?,
                httpError: WebResourceResponse?
            ) {
                if (request != null && request.isForMainFrame) {
                    loadOk = false
                    listeners.forEach {
                        it.onReceivedError(view,
                            WebViewErrorInfo(request.url.toString(), httpError?.statusCode, httpError?.reasonPhrase)
                        )
                    }
                }
            }

            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler?,
                sslError: SslError?
            ) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
                // SSL failures are reported with only the text resource, as in the first
                // constructor.
                loadOk = false
                listeners.forEach {
                    it.onReceivedError(webView, null, TextWrapper(R.string.sslError))
                }
            }
        }
    }

    /**
     * Constructor for inflation with a default style attribute; the setup is the same as in the
     * other constructors.
     */
    constructor(context : Context, attrs : AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        settings.apply {
            javaScriptEnabled = false
            domStorageEnabled = false
        }

        requestFocus(View.FOCUS_DOWN)
        webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(webView: WebView, i: Int) {
                if (!loadFinished) {
                    listeners.forEach {
                        it.onProgressChanged(webView, i)
                    }
                }

                // Reaching 100 marks the page as loaded and notifies listeners without a URL.
                if (i == 100) {
                    loadFinished = true
                    listeners.forEach {
                        it.onPageLoaded(webView, loadOk)
                    }
                }
            }

            override fun onCreateWindow(
                webView: WebView?,
                p1: Boolean,
                p2: Boolean,
                p3: Message?
            ): Boolean {
                listeners.forEach {

                }
                return false
            }

            @SuppressLint("ObsoleteSdkInt")
            override fun onShowFileChooser(
                mWebView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                val fragmentList = arrayListOf<Fragment>()
                listeners.forEach { pageListener ->
                    pageListener.getHostFragment()?.let { handler ->
                        fragmentList.add(handler)
                    }
                }
                fragmentList.firstOrNull()?.let { fragment ->
                    fragment.startActivity(ImageCaptureActivity.createIntent(fragment) { uri ->
                        filePathCallback.onReceiveValue((uri?.let { arrayOf(it) }))
                    })
                    return true
                }
                return false
            }
        }
        // Gives the same URL, resource, page and error routing as the other constructors.
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                listeners.forEach {
                    if (it.shouldOverrideUrl(view, url)) {
                        return true
                    }
                }
                return false
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView,
                webResourceRequest: WebResourceRequest
            ): Boolean {
                listeners.forEach {
                    if (it.shouldOverrideUrl(webView, webResourceRequest.url.toString())) {
                        return true
                    }
                }
                return false
            }

            override fun onLoadResource(webView: WebView, url: String) {
                listeners.forEach {
                    it.onLoadResource(webView, url)
                }
            }

            override fun onPageStarted(webView: WebView, url: String?, facIcon: Bitmap?) {
                super.onPageStarted(webView, url, facIcon)
                loadFinished = false
                loadOk = true
                listeners.forEach {
                    it.onPageStarted(webView)
                }
            }

            override fun onPageFinished(webView: WebView, url: String) {
                loadFinished = true
                listeners.forEach {
                    it.onPageLoaded(webView, loadOk, url)
                }
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                loadOk = false
                listeners.forEach {
                    it.onReceivedError(view,
                            WebViewErrorInfo(failingUrl, errorCode, description)
                    )
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                if (request != null && request.isForMainFrame) {
                    loadOk = false
                    listeners.forEach {
                        it.onReceivedError(view,
                            WebViewErrorInfo(request.url.toString(), error?.errorCode, error?.description?.toString())
                        )
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest?,
                httpError: WebResourceResponse?
            ) {
                // HTTP errors on subresources are ignored; only the main document's status changes
                // the load result.
                if (request != null && request.isForMainFrame) {
                    loadOk = false
                    listeners.forEach {
                        it.onReceivedError(view,
                            WebViewErrorInfo(request.url.toString(), httpError?.statusCode, httpError?.reasonPhrase)
                        )
                    }
                }
            }

            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler?,
                sslError: SslError?
            ) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
                loadOk = false
                listeners.forEach {
                    it.onReceivedError(webView, null, TextWrapper(R.string.sslError))
                }
            }
        }
    }

    /**
     * Passing null removes the current scroll listener.
     */
    fun setOnScrollChangedListener(listener: Refreshable?) {
        scrollListener = listener
    }

    /**
     * super runs first so that scroll state is updated before refresh is called. The listener gets
     * no offsets, only a signal that something moved.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.refresh()
    }

    /**
     * Loads an HTML string with no base URL, so relative links and resources have no host to
     * resolve against, and no history URL is set.
     */
    fun loadHtml(
        fullHtml: String,
        encoding: String = "UTF-8",
    ) {
        // Sets the default encoding to the same value passed to loadDataWithBaseURL, so the page
        // and the settings agree.
        settings.defaultTextEncodingName = encoding
        loadDataWithBaseURL(null, fullHtml, "text/html", encoding, null)
    }

    /**
     * Callback contract for page events; WebView calls these on the thread that created it,
     * normally the UI thread.
     */
    interface PageListener {
        /**
         * url is null when the event comes from progress reaching 100, and holds the page URL when
         * it comes from onPageFinished.
         */
        fun onPageLoaded(view: WebView, loaded: Boolean, url: String? = null)

        /**
         * The default null means this listener does not take part in file chooser requests.
         */
        fun getHostFragment(): Fragment? {
            return null
        }

        /**
         * Network and HTTP errors fill errorInfo; SSL errors leave it null and pass only msg.
         */
        fun onReceivedError(
            webView: WebView,
            errorInfo: WebViewErrorInfo? = null,
            msg: TextWrapper? = null,
        )
        /**
         * Returning true stops the URL from loading and keeps later listeners from being asked.
         */
        fun shouldOverrideUrl(view: WebView, url: String): Boolean
        fun onPageStarted(view: WebView)
        fun onProgressChanged(view: WebView, i: Int)
        fun onLoadResource(view: WebView, url: String)

        /**
         * drawableResId 0 means no resource; resolveDrawable then returns the placeholder instead.
         */
        class ErrorDefaults(
            var label: String = "",
            @DrawableRes private val drawableResId: Int = 0
        ) {
            // Mutable tint, gray unless changed.
            var tintColor: Int = Color.GRAY
            // Returned by resolveDrawable only when no resource id was given.
            private var placeholderDrawable: Drawable? = null

            // Tries AppCompatResources first, which can also inflate vector drawables, and falls
            // back to ContextCompat when the resource is not found there.
            fun resolveDrawable(context: Context): Drawable? =
                if (drawableResId != 0) {
                    try {
                        AppCompatResources.getDrawable(context, drawableResId)
                    } catch (e: Resources.NotFoundException) {
                        ContextCompat.getDrawable(context, drawableResId)
                    }
                } else {
                    placeholderDrawable
                }

            companion object {
                /**
                 * Replaces the paint's shader with a linear gradient from color1 at p1 to color2
                 * at p2. For example, p1 at (0,0) and p2 at (100,0) give an even blend at x=50,
                 * and CLAMP keeps pure color2 at x=150.
                 */
                fun applyGradient(
                    paint: Paint,
                    color1: Int,
                    color2: Int,
                    p1: FloatPoint,
                    p2: FloatPoint,
                ) {
                    paint.shader = LinearGradient(
                        p1.x,
                        p1.y,
                        p2.x,
                        p2.y,
                        color1,
                        color2,
                        Shader.TileMode.CLAMP,
                    )
                }
            }
        }

    }
}
