/*
 * Records the navigation id of each configurable fragment on its first resume, and on a later
 * resume reopens the source link of content that refreshes on display; SpidNavigationCallback then
 * forgets the id and swaps the new fragment into the same container. Previously seen tabs pages
 * instead drop and reselect their refreshing linked tabs. Refreshing fragments lose their id when
 * destroyed.
 */
package app.ui

import com.cic_prod.bad.R

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

open class SpidFragmentTracker: FragmentManager.FragmentLifecycleCallbacks(){
    /**
     * Holds each id at most once, since ids are added only when absent; ids of fragments without
     * refresh on display are never removed.
     */
    private val navigationIds = ArrayList<String>()

    companion object {

        fun createAnimations(): AnimationHelper {
            return AnimationHelper(R.anim.fade_in, R.anim.fade_out)
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        // Nothing is tracked or reloaded unless the session is valid.
        if(f is ConfigurableFragment && SessionManager.isValid()){
            // an already seen tabs page reloads the linked tabs that refresh on display
            if(f is TabsFragment && !shouldRefresh(f)){
                val contentNavigatonId = f.response?.content?.navigationId
                // A tabs page that doesn't refresh itself acts here only if seen before; a first
                // visit falls through and records its id below.
                if(contentNavigatonId?.let { it in navigationIds } == true) {
                    val fragments = f.fragments?.iterator()
                    fragments?.let{ iterator ->
                        while (iterator.hasNext()) {
                            val pair = iterator.next()
                            // Only tabs that come from a link and whose loaded content refreshes
                            // on display are dropped; tabs without a source link are kept.
                            if (pair.key.source?.link != null && pair.value.content?.hasRefreshOnDisplay() == true) {
                                val index = pair.key
                                iterator.remove()
                                f.loadStates.remove(index)

                                // select the tab once all references to the old fragment are removed.
                                f.selectTab(index)
                            }
                        }
                    }
                    return
                }
            }
            // remember the content id, so that the content can be reloaded when it is displayed again.
            val navId = f.response?.content?.navigationId
            // Seen and refreshing: reload; seen but not refreshing: nothing; not seen: record the
            // id, even for content that never refreshes.
            if(navId?.let{ it in navigationIds} == true){
                if(shouldRefresh(f)){
                    // contents embedded in a ViewPager are not reloaded
                    if((f.view?.parent as? ViewPager) != null){
                        return
                    }

                    f.response?.fromLink?.let {
                        openLink(it, f)
                    }
                }
            }
            else {
                navId?.let { navigationIds.add(it) }
            }
        }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        if(f is ConfigurableFragment && shouldRefresh(f)) {
            val id = f.response?.content?.navigationId
            // Forgetting the id lets a new instance of the same content be recorded as a first
            // visit instead of being reloaded at once.
            navigationIds.remove(id)
        }
    }

    private fun shouldRefresh(f: ConfigurableFragment): Boolean {
        return f.response?.content?.hasRefreshOnDisplay() == true
    }

    private fun openLink(link: LinkItem, fragment: Fragment) {
        val handler = LinkResolver()
        val observable = handler.openLink(link, fragment)
        val delegate = BaseApplication.instance.navigationConfig().fragmentDelegate
        // The retry action given to the placeholder calls openLink again with the same link and
        // fragment, building a new request.
        val listener = delegate?.createPlaceholderHolder(fragment) {
            openLink(link, fragment)
        }
        val callback = SpidNavigationCallback(fragment, listener, BaseApplication.instance.navigationConfig().fragmentDelegate?.createFragmentWrapper(fragment))
        StreamCache.subscribeWithDefaults(observable, callback)
    }

    inner class SpidNavigationCallback(private val fragment: Fragment, listener: EventListener?, handler: ActionHandler?): EventDispatcher(listener = listener, handler = handler) {
        override fun handleEvent(key: StreamKey, response: SuccessResponse) {
            if(fragment is ConfigurableFragment){
                // clear the navigation handling
                val id = fragment.response?.content?.navigationId
                // Removing the id makes the replacing fragment's first resume record it afresh
                // rather than trigger another reload.
                id?.let { navigationIds.remove(id) }
            }

            val hasView = fragment
            val fragments = hasView.fragmentManager
            val containerId = (hasView.view?.parent as? ViewGroup)?.id
            val spidResponse = response.response as? SpidResponse
            AppHelpers.replaceFragment(fragments, containerId, spidResponse?.asNewFragmentInstance(), replacer = {
                    manager, id, instance ->
                try {
                    FragmentReplacer.replace(manager, instance, containerId = id, animationHelper = createAnimations())
                            .commit()
                }
                catch(ex: Exception){
                    FragmentReplacer.replace(manager, instance, containerId = id, animationHelper = createAnimations())
                            .commitAllowingStateLoss()
                }

            })
        }
    }
}
