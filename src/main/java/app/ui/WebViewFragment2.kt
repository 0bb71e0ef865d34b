/*
 * Shows a web page in a fragment whose settings are read lazily from its argument Bundle, using
 * the keys in the companion object. When the view is created, loadContent does one of two things.
 * If a url is given, it loads that url with merged query parameters. Otherwise, if only a redirect
 * url or link id is given, it adds their parameters to the shared parameters map and subscribes
 * for an identification ticket. ResponseHandler receives the ticket and calls loadWithPage, which
 * builds the final url from the ticket, the redirect values and that same map. A page listener
 * emits the first load result on pageLoaded and finishes the activity once a completion url is
 * reached.
 */
package app.ui

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R

open class WebViewFragment2() : WebViewFragment() {

    /**
     * Lazy, so the arguments are read on first access; this is null when there is no Bundle or no
     * url was stored.
     */
    protected val url by lazy { arguments?.getString(EXTRA_URL) }

    private val redirectUrl by lazy { arguments?.getString(EXTRA_REDIRECT_URL) }

    private val redirectLinkId by lazy { arguments?.getString(EXTRA_REDIRECT_LINK_ID) }

    /**
     * A mutable map owned by this fragment. The redirect path in loadContent writes into it before
     * loadWithPage copies it. It falls back to an empty map when the argument is missing or is not
     * this map type.
     */
    private val parameters by lazy { (arguments?.getSerializable(EXTRA_PARAMETERS) as? HashMap<String, String>) ?: HashMap() }

    protected val enableJavascript by lazy { arguments?.getBoolean(EXTRA_ENABLE_JAVASCRIPT, false) ?: false }

    private val enableDomStorage by lazy { arguments?.getBoolean(EXTRA_ENABLE_DOM_STORAGE, false) ?: false }

    /** Whether the progress view shows until the first page has loaded ([EXTRA_SHOW_PROGRESS_BAR]). */
    private val showProgressBar by lazy { arguments?.getBoolean(EXTRA_SHOW_PROGRESS_BAR, false) ?: false }

    /**
     * Defaults to true when the key is absent, unlike the other flags.
     */
    private val forwardBackNavigation by lazy { arguments?.getBoolean(EXTRA_FORWARD_BACK_NAVIGATION_TO_WEBVIEW, true) ?: true }

    /**
     * A ReplaySubject, so late subscribers still get the value. It receives one result and is then
     * completed, so later page loads add nothing.
     */
    val pageLoaded = io.reactivex.subjects.ReplaySubject.create<Boolean>()

    /**
     * Created with this fragment. The error presenter gets a callback that reruns loadContent.
     */
    private val loader = ResponseHandler(this, ErrorPresenter(this, { loadContent() }))


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadContent()
        // The page listener below hides this view again when a page finishes loading.
        view.findViewById<View>(R.id.webview_progress_PR_layout)?.visibility = if (showProgressBar) View.VISIBLE else View.GONE
        webView?.settings?.setSupportMultipleWindows(true)
        // The analytics bridge is added only on API level 17 and above.
        if (Build.VERSION.SDK_INT >= 17) {
            webView?.addJavascriptInterface(AnalyticsBridge(), "AnalyticsWebInterface")
        }
        webView?.let { webView ->
            val pageListener = object : PageListener {
                override fun onPageLoaded(view: WebView, success: Boolean, url: String?) {
                    // Emits the success flag and completes the subject right after, so subscribers
                    // see exactly one result.
                    pageLoaded.onNext(success)
                    this@WebViewFragment2.view?.findViewById<View>(R.id.webview_progress_PR_layout)?.visibility = View.GONE
                    pageLoaded.onComplete()
                    SessionManager.isDisconnected()
                    // The completion url is checked both here and in shouldOverrideUrl. A
                    // completion url therefore closes the activity whether it is navigated to or
                    // loaded directly.
                    if (isCompletionUrl(url)) {
                        activity?.finish()
                    }
                }

                override fun onProgressChanged(view: WebView, progress: Int) {}
                override fun onPageStarted(view: WebView) {}

                override fun onReceivedError(view: WebView, request: WebViewErrorInfo?, response: TextWrapper?) {}

                override fun onLoadResource(view: WebView, url: String) {}
                // Returning true consumes the navigation; returning false lets the web view load
                // the url itself.
                override fun shouldOverrideUrl(view: WebView, url: String): Boolean {
                    if (isCompletionUrl(url)) {
                        activity?.finish()
                        return true
                    }
                    return false
                }

                override fun getHostFragment(): Fragment? = null
            }
            // register the listener only once
            if (!webView.listeners.contains(pageListener)) {
                webView.listeners.add(pageListener)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { (activity as? AppCompatActivity)?.finish() }
    }

    /**
     * A non-empty direct url takes priority and the redirect arguments are then ignored. When
     * there is no url and no redirect value, nothing is loaded.
     */
    fun loadContent() {
        url?.takeIf { it.isNotEmpty() }?.let {
            // Each later putAll overwrites earlier keys, so the url's own query beats the argument
            // parameters, which beat appVersion. Example: if the arguments hold page=2 and the url
            // holds page=5, the loaded url uses page=5.
            val parameters = hashMapOf("appVersion" to AppVersion.getVersionCode(context).toString()).apply {
                putAll(this@WebViewFragment2.parameters)
                putAll(UrlParser.parseQueryParams(it, BrowserMode.WEBVIEW) ?: hashMapOf())
            }
            // The map holds the url's own query, so it goes onto the url without it.
            loadUrl(TicketUrlBuilder.appendQueryParams(Uri.parse(it).buildUpon().clearQuery().build().toString(), parameters), enableJavascript, enableDomStorage)
            return
        }
        if (!redirectUrl.isNullOrEmpty() || !redirectLinkId.isNullOrEmpty()) {
            // fetch ticket with redirect
            val redirectLinkId = redirectLinkId
            // Path parameters from the link id go into the shared map first. Query values from the
            // redirect url are written after them and replace any equal keys.
            if (!redirectLinkId.isNullOrEmpty()) {
                val parsedParams = UrlParser.parsePathParams(redirectLinkId, BrowserMode.WEBVIEW)
                parsedParams?.entries?.forEach {
                    parameters[it.key] = it.value
                }
            }
            val redirectUrl = redirectUrl
            if (!redirectUrl.isNullOrEmpty()) {
                val parsedParams = UrlParser.parseQueryParams(redirectUrl, BrowserMode.WEBVIEW)
                parsedParams?.entries?.forEach {
                    parameters[it.key] = it.value
                }
            }
            LoginRepository()
            // The ticket result is delivered to loader, whose handleEvent loads the page.
            StreamCache.instance.subscribeWithDefaults(LoginRepository.identificationTicket(), loader)
        }
    }

    /**
     * Whether back navigation is forwarded to the web view, see [EXTRA_FORWARD_BACK_NAVIGATION_TO_WEBVIEW].
     */
    final override fun shouldInterceptBack(): Boolean = forwardBackNavigation

    /**
     * Open so subclasses can define their own completion test. This version does a substring match
     * against a string resource, and a null url never matches.
     */
    open fun isCompletionUrl(url: String?): Boolean {
        return url?.contains(EIApplication.instance.getString(R.string.url_session_thanks)) ?: false
    }

    override fun getLayoutId() = R.layout.holder_webview_default

    /**
     * Reacts only to success responses that are IdentificationTicketXmlResponse with non-null
     * objects; all other responses are ignored.
     */
    class ResponseHandler(fragment: WebViewFragment2, handler: EventListener) : EventDispatcher(handler) {

        private val fragment = fragment

        override fun handleEvent(sourceKey: StreamKey, response: SuccessResponse) {
            (response.response as? IdentificationTicketXmlResponse)?.objects?.let { loadWithPage(fragment, it) }
        }
    }

    companion object {
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_SHOW_PROGRESS_BAR = "EXTRA_SHOW_PROGRESS_BAR"
        const val EXTRA_REDIRECT_URL = "EXTRA_REDIRECT_URL"
        const val EXTRA_REDIRECT_LINK_ID = "EXTRA_REDIRECT_LINK_ID"
        const val EXTRA_PARAMETERS = "EXTRA_PARAMETERS"
        const val EXTRA_ENABLE_JAVASCRIPT = "EXTRA_ENABLE_JAVASCRIPT"
        const val EXTRA_ENABLE_DOM_STORAGE = "EXTRA_ENABLE_DOM_STORAGE"
        /** Whether back presses go to the web view's history before leaving the screen. */
        const val EXTRA_FORWARD_BACK_NAVIGATION_TO_WEBVIEW = "EXTRA_FORWARD_BACK_NAVIGATION_TO_WEBVIEW"

        /**
         * JavaScript and DOM storage are passed as false for ticket-based loads, whatever the
         * arguments say. The parameters map is copied before it is passed on.
         */
        fun loadWithPage(fragment: WebViewFragment2, ticket: ServiceTicket) {
            fragment.loadUrl(TicketUrlBuilder.buildTicketUrl(ticket, fragment.redirectUrl, fragment.redirectLinkId, HashMap<String?, String?>(fragment.parameters)), false, false)
        }

        /**
         * Builds arguments for a plain url load with JavaScript on, DOM storage off and back
         * navigation forwarded.
         */
        fun createArgs(url: String?): Bundle {
            return buildArguments(url, null, null, null, true, false, true)
        }

        fun newInstance(url: String? = null, redirectUrl: String? = null, redirectLinkId: String? = null, parameters: HashMap<String, String>? = null
                , enableJavascript: Boolean = false, forwardBack: Boolean = true, showProgressBar: Boolean = false): WebViewFragment2 {
            // DOM storage is passed as false here. The progress bar flag is written into the
            // arguments after the fragment is instantiated, and is read lazily later.
            return newInstance(WebViewFragment2::class.java, url, redirectUrl, redirectLinkId, parameters, enableJavascript, false, forwardBack)
                .apply { arguments?.putBoolean(EXTRA_SHOW_PROGRESS_BAR, showProgressBar) }
        }

        /**
         * The generic form lets subclasses be created with the same argument layout.
         */
        fun <T : WebViewFragment2> newInstance(fragmentClass: Class<T>, url: String? = null, redirectUrl: String? = null, redirectLinkId: String? = null, parameters: HashMap<String, String>? = null
                , enableJavascript: Boolean = false, enableDomStorage: Boolean = false, forwardBack: Boolean = true): T {
            return FragmentInstantiator.instantiateFragmentWithArgs(fragmentClass, buildArguments(url, redirectUrl, redirectLinkId, parameters, enableJavascript, enableDomStorage, forwardBack))
        }

        /**
         * Null strings and a null map are stored as they are. The lazy readers then give null for
         * the strings and an empty map for the parameters; the booleans are always stored.
         */
        fun buildArguments(url: String?, redirectUrl: String?, redirectLinkId: String?, parameters: HashMap<String, String>?,
                           enableJavascript: Boolean, enableDomStorage: Boolean, forwardBackNavigation: Boolean): Bundle {
            val args = Bundle()
            args.putString(EXTRA_URL, url)
            args.putString(EXTRA_REDIRECT_URL, redirectUrl)
            args.putString(EXTRA_REDIRECT_LINK_ID, redirectLinkId)
            args.putSerializable(EXTRA_PARAMETERS, parameters)
            args.putBoolean(EXTRA_ENABLE_JAVASCRIPT, enableJavascript)
            args.putBoolean(EXTRA_ENABLE_DOM_STORAGE, enableDomStorage)
            args.putBoolean(EXTRA_FORWARD_BACK_NAVIGATION_TO_WEBVIEW, forwardBackNavigation)
            return args
        }
    }
}
