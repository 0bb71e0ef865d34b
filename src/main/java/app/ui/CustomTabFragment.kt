/*
 * Reads launch extras from the host activity's intent and, once the view exists, opens a page in a
 * custom tab. A plain URL is opened directly. When a redirect link id or redirect URL is present,
 * their parsed parameters are merged and an identification ticket is requested, and the ticket
 * response builds the URL to open. The tab service is bound in onResume and unbound in onPause.
 * The activity finishes from the launcher's callback.
 */
package app.ui

import android.os.Bundle
import android.view.View
import com.cic_prod.bad.R

/** Opens a URL, or a URL built from an identification ticket, in a custom tab. */
class CustomTabFragment : DetailBaseFragment() {

    final override fun getLayoutId() = R.layout.re_fragment_loading_fullscreen

    /**
     * Created on first use, in onResume's binding; on each navigation the manager reports, the
     * listener subscribes a ping stream, but only while the session is valid.
     */
    private val helper: CustomTabsManager by lazy {
        CustomTabsManager(context, object : CustomTabsManager.NavigationListener {
            override fun onNavigated() {
                if (SessionManager.isValid()) {
                    StreamCache.instance.subscribeWithDefaults(AppStreams.createPingStream())
                }
            }
        })
    }

    /**
     * Each extra is read once and cached by lazy, a null result included, so reading it while
     * detached leaves it null for the fragment's life.
     */
    private val url: String? by lazy {
        activity?.intent?.extras?.getSerializable("URL_ACTIVITY_EXTRA") as? String
    }

    private val redirectUrl: String? by lazy {
        activity?.intent?.extras?.getSerializable("EXTRA_REDIRECT_URL") as? String
    }

    private val redirectLinkId: String? by lazy {
        activity?.intent?.extras?.getSerializable("EXTRA_REDIRECT_LINK_ID") as? String
    }

    /**
     * A mutable map that the redirect branch fills before the ticket request; it falls back to an
     * empty map when the extra is missing or not a HashMap.
     */
    private val parameters by lazy {
        activity?.intent?.extras?.get("EXTRA_PARAMETERS") as? HashMap<String, String>
            ?: HashMap()
    }

    /**
     * Without a title extra the tab shows the application name.
     */
    private val title by lazy {
        activity?.intent?.extras?.getSerializable("TITLE_ACTIVITY_EXTRA") as? String
                ?: EIApplication.instance.getString(R.string.app_name)
    }

    private val javascriptEnabled: Boolean by lazy {
        activity?.intent?.extras?.getBoolean("extra_enable_javascript")
                ?: false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when {
            // Redirect data wins over a plain url: a redirect link id of "" with a null redirect
            // URL falls through to the url branch, and with neither present nothing opens.
            !redirectLinkId.isNullOrEmpty() || !redirectUrl.isNullOrEmpty() -> {
                // Collect the link and redirect parameters, then request a ticket.
                redirectLinkId?.takeIf { it.isNotEmpty() }?.let { linkId ->
                    UrlParser.parseLink(linkId, BrowserMode.CUSTOM_TAB)?.forEach { (key, value) -> parameters[key] = value }
                }

                // Runs after the link parsing, so a redirect key equal to a link key overwrites
                // the link's value.
                redirectUrl?.takeIf { it.isNotEmpty() }?.let { redirect ->
                    UrlParser.parseRedirect(redirect, BrowserMode.CUSTOM_TAB)?.forEach { (key, value) -> parameters[key] = value }
                }

                // The response reaches ticketRequest, which opens the tab with the received
                // ticket.
                StreamCache.instance.subscribeWithDefaults(LoginRepository.identificationTicket(), ticketRequest)
            }

            url != null -> openCustomChromeTab(url = url!!)

        }
    }


    /** Opens [url], or the URL built from [ticket], in a custom tab. */
    private fun openCustomChromeTab(url : String? = null, ticket: ServiceTicket? = null) {
        var openUrl: String? = url
        // A ticket replaces any given url, and the builder receives a fresh copy of the parameters
        // rather than the cached map.
        if (ticket != null) {
            openUrl = TicketUrlBuilder.buildTicketUrl(ticket, redirectUrl, redirectLinkId, HashMap<String?, String?>(parameters))
        }
        // Nothing launches when the fragment is detached or no URL results.
        activity?.let { activity ->
            openUrl?.let { url ->
                CustomTabLauncher.launch(
                    helper, activity, url, title,
                    true, ticket,
                    {
                        // Looks up the fragment's activity when the callback fires, not when the
                        // tab is launched.
                        this@CustomTabFragment.activity?.finish()
                    }, false, 64)
            }
        }
    }

    /**
     * Also used as the error presenter's retry, so a failed request can be reissued with the same
     * dispatcher.
     */
    private fun requestIdentificationTicket() {
        StreamCache.instance.subscribeWithDefaults(LoginRepository.identificationTicket(), ticketRequest)
    }

    /**
     * Built once and reused by the first request and every retry; a response whose objects are
     * null opens nothing.
     */
    private val ticketRequest by lazy {
        object : EventDispatcher(ErrorPresenter(this@CustomTabFragment, errorAction = {
                requestIdentificationTicket()
            })) {
            override fun handleEvent(key: StreamKey, result: SuccessResponse) {
                (result.response as IdentificationTicketXmlResponse).objects?.let { ticket -> openCustomChromeTab(ticket = ticket) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unbind in onPause, so the service is bound only while the fragment is
        // resumed.
        activity?.let { helper.bindService(it) }
    }

    override fun onPause() {
        super.onPause()
        activity?.let { helper.unbindService(it) }
    }

}
