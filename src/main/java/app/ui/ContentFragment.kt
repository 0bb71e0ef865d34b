/*
 * Loads a linked page the first time the fragment becomes visible and embeds the resulting
 * fragment in its holder. If the fragment is already started, becoming visible calls loadContent
 * directly; otherwise the load waits for a one-shot lifecycle observer. The success callback marks
 * the state LOADED and applies the response, which also pushes the returned tab onto the
 * navigation stack. The load state is saved with the instance state, so a fragment that has
 * already loaded does not fetch again.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cic_prod.bad.R

class ContentFragment: BaseFragment()
{
    /**
     * Guards loadContent. Only LOADED stops a new request, so a fragment still in LOADING can
     * start another one.
     */
    private var state: LoadState = LoadState.IDLE

    override fun setUserVisibleHint(isVisibleToUser: Boolean)
    {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser)
        {
            if(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) loadContent()
            else
            {
                // defer loading until the fragment is started
                val fragment = this
                // The observer removes itself on the first ON_START, so each deferred load runs
                // only once.
                lifecycle.addObserver(object: LifecycleObserver
                {
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    fun onCreate()
                    {
                        fragment.lifecycle.removeObserver(this)
                        reload(fragment)
                    }
                })
            }
        }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, arguments: Bundle?): View?
    {
        // Picks up a state stored under the LoadState class name, the same key that
        // onSaveInstanceState writes.
        val value = arguments?.getSerializable(LoadState::class.java.name) as? LoadState
        if(value != null) state = value
        return inflater?.inflate(R.layout.re_element_single_fragment_layout, container, false) ?: View(context)
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.putSerializable(LoadState::class.java.name, state)
    }

    private fun loadContent()
    {
        if(state == LoadState.LOADED) return

        state = LoadState.LOADING
        val target = LinkItem(getStringSafe(R.string.c_more_details_link), LinkItem.LinkType.ABSOLUTE, null, Destination.defaultType.default)
        val stream = LinkResolver().openLink(target, this)
        // The error handler's retry calls loadContent again, which returns at once if a response
        // has already arrived.
        StreamCache.subscribeWithDefaults(stream, ContentCallback(this, ErrorHandler(this, { reload(this) }), LoadingDialogController(this)))
    }

    fun applyResponse(response: SpidResponse)
    {
        val tab = response.content
        if(tab != null)
        {
            NavigationHelper.setAccountNavigationId(tab.navigationId)
            NavigationStack.pushInCurrentStack(tab)

            (tab as? SpidView)?.analytics?.let { analytics -> BaseApplication.instance.trackingComponent().analyticsListener(analytics) }
        }

        val fragment = response.asNewFragmentInstance()
        if(fragment != null) replaceFragment(fragment, R.id.holder, false)

        // Hides the empty placeholder once a response has been applied, even if it carried no tab
        // or fragment.
        view?.findViewById<View>(R.id.empty)?.visibility = View.GONE
    }

    private class ContentCallback(private val fragment: ContentFragment, listener: EventListener, dialogController: ActionHandler): EventDispatcher(listener, dialogController)
    {
        override fun handleEvent(key: StreamKey, response: SuccessResponse)
        {
            // Drops responses that arrive after the fragment is detached, leaving the state
            // unchanged.
            if(!fragment.isAdded) return

            setState(fragment, LoadState.LOADED)

            val spidResponse = response.response as? SpidResponse
            if(spidResponse != null) fragment.applyResponse(spidResponse)
        }
    }

    companion object
    {
        private fun setState(fragment: ContentFragment, state: LoadState)
        {
            fragment.state = state
        }

        private fun reload(fragment: ContentFragment)
        {
            fragment.loadContent()
        }
    }

    enum class LoadState
    {
        IDLE, LOADING, LOADED
    }
}
