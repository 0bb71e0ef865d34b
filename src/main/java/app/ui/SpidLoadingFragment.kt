/*
 * Fragment with an empty view that opens a link on creation and passes the result on: a successful
 * response finishes the hosting activity and launches SingleContentActivity for it. Arguments
 * built by createArgs carry the link, title, optional feedback link, analytics and disconnect
 * flag. onCreate logs the analytics event, then loads the main link with a loading dialog and
 * retry on error. Finally it subscribes to the stream opened for the feedback link.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class SpidLoadingFragment : BaseFragment() {

    companion object SpidLoadingArgs {
        private const val SPID_LINK_EXTRA = "com.e_i.bad.controls.spid.BadSpidLoadingActivity.SPID_LINK_EXTRA"
        const val ACTIVITY_TITLE = "com.e_i.bad.controls.spid.BadSpidLoadingActivity.ACTIVITY_TITLE"
        private const val FEEDBACK_LINK_EXTRA = "com.e_i.bad.controls.spid.BadSpidLoadingActivity.FEEDBACK_LINK_EXTRA"
        private const val ANALYTICS_EXTRA = "com.e_i.bad.controls.spid.BadSpidLoadingActivity.ANALYTICS_EXTRA"
        const val SHOULD_DISCONNECT_ON_BACK_PRESSED_EXTRA = "com.e_i.bad.controls.spid.BadSpidLoadingActivity.SHOULD_DISCONNECT_ON_BACK_PRESSED_EXTRA"

        /**
         * A null disconnect flag is stored as false; title, feedback link and analytics may be
         * stored as null.
         */
        fun createArgs(spidLink: LinkItem, title: String?, feedbackLink: LinkItem?, analytics: AnalyticsInfo?, shouldDisconnectOnBackPressed: Boolean? = null)
                = Bundle().apply {
                    putSerializable(SPID_LINK_EXTRA, spidLink)
                    putString(ACTIVITY_TITLE, title)
                    putSerializable(FEEDBACK_LINK_EXTRA, feedbackLink)
                    putSerializable(ANALYTICS_EXTRA, analytics)
                    putBoolean(SHOULD_DISCONNECT_ON_BACK_PRESSED_EXTRA, shouldDisconnectOnBackPressed ?: false)
                }

        fun argsFor(link: LinkItem) = createArgs(link, null, null, null)
    }

    private val link: LinkItem? by lazy { arguments?.getSerializable(SpidLoadingArgs.SPID_LINK_EXTRA) as? LinkItem }
    private val feedbackLink: LinkItem? by lazy { arguments?.getSerializable(SpidLoadingArgs.FEEDBACK_LINK_EXTRA) as? LinkItem }
    private val analytics: AnalyticsInfo? by lazy { arguments?.getSerializable(SpidLoadingArgs.ANALYTICS_EXTRA) as? AnalyticsInfo }

    /**
     * The view is an empty FrameLayout, so the fragment shows nothing of its own while loading.
     */
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics?.let {
            AnalyticsTracker3.trackEventWithDefaults(it.category, it.action, it.label, null, null, null, 56)
        }

        link?.let { loadLink(it) }
        feedbackLink?.let { StreamCache.subscribeWithDefaults(LinkResolver().openLink(it, this)) }
    }

    private fun loadLink(link: LinkItem) {
        val stream = LinkResolver().openLink(link, this)
        // The retry action calls loadLink again with the same link, opening a fresh stream each
        // time.
        val listener = ErrorPresenter(this, { loadLink(link) })
        StreamCache.subscribeWithDefaults(stream, ResponseCallback(this, listener, LoadingDialogController(this)))
    }

    protected open fun handleResponse(response: SpidResponse?) {
        // The activity is finished before the launch, and a null response only finishes it.
        activity?.finish()
        response?.let { SingleContentActivity.launch(it, this, true) }
    }

    private class ResponseCallback(private val fragment: SpidLoadingFragment, listener : EventListener, session : StreamClient)
        : EventDispatcher(listener, session)
    {
        override fun handleEvent(key: StreamKey, response: SuccessResponse) {
            // A response that is not a SpidResponse arrives as null, which just closes the
            // activity.
            fragment.handleResponse(response.response as? SpidResponse)
        }
    }
}
