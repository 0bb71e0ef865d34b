/*
 * Routes a content item either straight to SingleContentActivity, when it already carries its next
 * content, or through LinkResolver. A LinkResponseHandler then turns the resolved response into a
 * file opening or a redirect screen. Each handler's retry callback sends the same link through
 * dispatchLink again.
 */
package app.ui

import androidx.fragment.app.Fragment

object LinkDispatcher {
    /**
     * Preloaded content wins. When nextContent is set the link is never resolved, and with a null
     * fragment nothing happens at all.
     */
    fun dispatch(item: ContentItem, fragment: Fragment?) {
        val content = item.nextContent
        if (content != null) {
            if (fragment != null) {
                SingleContentActivity.start(content, fragment)
            }
            return
        }

        dispatchLink(item.link, fragment)
    }

    @JvmStatic fun dispatchLink(link: Link?, fragment: Fragment?) {
        // A null link is ignored; otherwise the resolver's request is subscribed with the handler
        // built below.
        if (link != null) {
            ApiRequests.subscribeWithDefaults(LinkResolver().openLink(link, fragment),
                createResponseHandler(link, fragment))
        }
    }

    private fun createResponseHandler(link: Link?, fragment: Fragment?): LinkResponseHandler {
        // The view holder's retry action repeats dispatchLink with the same link and fragment.
        val presenterInput = Spid.instance.getFactories().presenterFactory?.createViewHolder(fragment) {
            dispatchLink(link, fragment)
        }
        val presenterRepository = Spid.instance.getFactories().presenterFactory?.createFragmentHost(fragment)
        Spid.instance.getFactories()
        return LinkResponseHandler(fragment, presenterInput, presenterRepository, null)
    }

    class LinkResponseHandler(private val fragment: Fragment?, presenterInput: PresenterInput?, presenterRepository: PresenterRepository?, filter2: Filter<StreamKey, StreamResult, SuccessResponse>?) : Presenter(presenterInput, presenterRepository, filter2) {
        /**
         * Only file downloads and redirects are acted on; other response types are dropped. A
         * download opens only while the fragment is attached, after the bypass extra is set on the
         * host activity's intent.
         */
        override fun handleEvent(cacheKey: CacheKey, linkResponseSuccess: LinkResponseSuccess) {
            val response = linkResponseSuccess.response
            if (response is FileDownloadResponse) {
                if (fragment != null && fragment.isAdded) {
                    fragment.activity?.intent?.putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA",
                        true)
                    ResourceUtils.openUri(response.uri, response.title)
                }
            } else if (response is RedirectResponse && fragment != null) {
                SingleContentActivity.start(response, fragment)
            }
        }
    }
}
