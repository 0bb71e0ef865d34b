/*
 * Resolves a web-id link once the fragment becomes visible and swaps itself for the fragment that
 * the response describes. Visibility runs loadData at once when the lifecycle is at least STARTED,
 * otherwise on the next start. loadData subscribes the resolved link to WebIdResponseHandler,
 * which marks the state LOADED, reports analytics and replaces the fragment inside R.id.holder.
 * The state survives recreation through the saved instance bundle, so a loaded instance does not
 * fetch again.
 */
package app.ui

import app.ui.Dialogs.Companion.replaceFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cic_prod.bad.R

class WebIdFragment : BaseFragment() {

    private val webId: String? by lazy {
        arguments?.getString(WEBID_KEY)
    }

    private var state = LoadState.IDLE

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                loadData()
            } else {
                // The observer unregisters itself before loading, so later starts do not reload.
                lifecycle.addObserver(object : LifecycleObserver {
                    @Suppress("unused")
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    fun onCreate() {
                        lifecycle.removeObserver(this)
                        loadData()
                    }
                })
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(LoadState::class.java.name, state)
    }

    /**
     * Restores the state saved by onSaveInstanceState, keyed by the enum's class name, before the
     * layout is inflated; without a bundle the state stays IDLE. A missing inflater yields a bare
     * View.
     */
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (savedInstanceState?.getSerializable(LoadState::class.java.name) as? LoadState)?.let {
            state = it
        }

        return inflater?.inflate(R.layout.re_element_single_fragment_layout, container, false) ?: View(context)
    }

    private fun loadData() {
        // An already loaded fragment returns at once, so repeated visibility changes fetch only
        // until one load succeeds.
        if (state == LoadState.LOADED) {
            return
        }

        state = LoadState.LOADING

        // The web id is only sent when it is present
        val params = HashMap<String, Any?>()
        webId?.let { params["webid"] = it }
        val session = LinkItem(getStringSafe(R.string.BadLinkWebId), LinkItem.LinkType.RELATIVE, parameters = params)
        val streamCache = StreamCache.instance

        streamCache.subscribeWithDefaults(
                LinkResolver().openLink(session, this),
                WebIdResponseHandler(
                        this,
                        ErrorPresenter(this, { loadData() }),
                        LoadingDialogController(this)
                )
        )
    }

    enum class LoadState {
        IDLE, LOADING, LOADED
    }

    companion object {
        private const val WEBID_KEY = "WEBID_KEY"
        fun createArgs(webId: String) = Bundle().apply { putString(WEBID_KEY, webId) }
    }

    private class WebIdResponseHandler(private val webIdFragment: WebIdFragment,
                                       errorPresenter: EventListener,
                                       loadingDialogController: ActionHandler) : EventDispatcher(errorPresenter, loadingDialogController) {
        override fun handleEvent(key: StreamKey, successResponse: SuccessResponse) {
            // Responses that arrive after the fragment is detached are ignored and leave its state
            // unchanged.
            if (webIdFragment.isAdded) {
                webIdFragment.state = LoadState.LOADED
                val response = successResponse.response
                // Only a SpidResponse triggers tracking and replacement, and analytics are tracked
                // only when its content is a SpidView carrying them.
                if (response is SpidResponse) {
                    (response.content as? SpidView)?.analytics?.let {
                        BaseApplication.getInstance().getLinkComponents().analyticsTracker.invoke(it)
                    }
                    response.asNewFragmentInstance()?.let {
                        replaceFragment(webIdFragment, it, R.id.holder)
                    }
                }

                // The empty view is hidden for any successful response, whether or not it is a
                // SpidResponse.
                webIdFragment.view?.findViewById<View>(R.id.empty)?.visibility = View.GONE
            }
        }
    }
}
