/*
 * Shows a tabbed view in a ViewPager whose pages are the tab entries of tabData. A tab is either
 * inline, when its source carries a view, or loaded from its source link. Loaded tabs move through
 * LOADING or ERROR in loadStates, and once a SpidResponse arrives they are stored in fragments and
 * selectTab hands their index to the adapter. createTabFragment chooses each page from this state.
 * createView must run first, because it sets the pager and adapter that later callbacks use.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cic_prod.bad.R
import java.util.HashMap

open class TabsFragment : BaseFragment(), ConfigurableFragment {

    var pager: ViewPager? = null
    private var adapter: FragmentPageAdapter? = null
    /**
     * A tab with no entry here has never started loading.
     */
    val loadStates = HashMap<TabEntry, TabLoadState>()
    /**
     * In createTabFragment, an entry here takes precedence over any load state for the same tab.
     */
    val fragments = HashMap<TabEntry, SpidResponse>()

    enum class TabLoadState {
        LOADING, ERROR
    }

    override val tabData: SpidResponse?
        get() = super<ConfigurableFragment>.tabData

    override val tabTitle: String?
        get() = super<ConfigurableFragment>.tabTitle

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val item = tabData?.tabs
        val layout = item?.layout
        // Without tab data or a layout name, the null-view layout is inflated instead.
        val localResourceId: Int = if (item != null && layout != null) {
            ResourceLookup.getLayoutId(BaseApplication.instance, layout)
        } else R.layout.spid_null_view
        // With a null inflater, an empty View is used, and the viewpager lookup below then finds
        // nothing.
        val baseView = inflater?.inflate(localResourceId, container, false) ?: View(context)
        pager = baseView.findViewById(R.id.viewpager)
        adapter = FragmentPageAdapter(childFragmentManager, object : FragmentPageAdapter.PageProvider {
            // Without tab data there are no pages.
            override fun getPageCount(): Int =
                tabData?.tabs?.tabViews?.size ?: 0

            override fun createFragment(position: Int): Fragment? {
                return createTabFragment(getTabAt(position), position)
            }

            override fun getTitle(position: Int): String? {
                // The title is the value of the first output placed at the title id, or null if
                // there is none.
                return getTabAt(position)
                    ?.tabItem
                    ?.outputs
                    ?.firstOrNull { output -> output.isAtPosition(androidx.media.R.id.title) }
                    ?.value
            }
        })
        pager?.adapter = adapter
        pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                activateTab(position)
                reportTabShown(position)
                BaseApplication.instance.tracker()
            }
        })
        pager?.let {
            // Start on the tab flagged as selected, or on the first one
            val intPageSelected = tabData?.tabs?.tabViews?.indexOfFirst { tab -> tab.selected }
            // indexOfFirst gives -1 when no tab is selected, and it is raised to 0, so the pager
            // starts on the first page.
            it.currentItem = intPageSelected?.coerceAtLeast(0) ?: 0
        }
        // When the pager starts on the first page, that tab's analytics and shown-report are sent
        // here directly.
        if (pager?.currentItem == 0) {
            getTabAt(0)?.let { reportTabAnalytics(it) }
            reportTabShown(0)
        }
        val headerView = tabData?.tabs?.sectionHeaderView
        if (headerView != null) {
            val headerFragment = headerView.asNewFragmentInstance()
            if (headerFragment != null) {
                replaceFragment(headerFragment, R.id.spid_technical_tabs_header_fragment_holder)
            }
        }
        setHasOptionsMenu(true)
        return baseView
    }

    override val tabView: SpidView?
        get() = tabData?.view

    private fun getTabAt(position: Int): TabEntry? {
        // An out-of-range index gives null.
        return tabData?.tabs?.tabViews?.getOrNull(position)
    }

    private fun startLoading(tab: TabEntry, position: Int) {
        // The tab is marked LOADING before the request, so a rebuild in the meantime shows the
        // placeholder instead of starting a second load.
        synchronized(this) {
            loadStates.put(tab, TabLoadState.LOADING)
            BaseApplication.instance.tracker()
            loadTab(tab)
        }
    }

    fun selectTab(tab: TabEntry) {
        // Nothing is passed on when tab data or the adapter is missing.
        val pos = tabData?.tabs?.tabViews?.indexOf(tab)
        pos?.let { adapter?.invalidatePosition(it) }
    }

    private fun loadTab(tab: TabEntry) {
        tab.source?.link?.let {
            // The link is tagged as a tab stream before it is opened.
            it.streamType = StreamType.TAB
            StreamCache.subscribeWithDefaults(
                LinkResolver().openLink(it, this),
                object : StreamResultListener {
                    // Each result updates the tab's state, and selectTab runs after every result,
                    // including loading ones.
                    override fun onResult(key: StreamKey, result: StreamResult) {
                        if (result is LoadingResult) {
                            loadStates.put(tab, TabLoadState.LOADING)
                        } else if (result is FailedResult) {
                            loadStates.put(tab, TabLoadState.ERROR)
                        } else if (result is SuccessResponse) {
                            val loaded = result.response
                            if (loaded is SpidResponse) {
                                fragments.put(tab, loaded)
                                val position = tabData?.tabs?.tabViews?.indexOf(tab)
                                // A tab that loads while it is the current page is reported now,
                                // because its page-selected report already ran before any data
                                // existed.
                                if (position != null && position == pager?.currentItem) {
                                    reportTabShown(position)
                                }
                            }
                        }
                        selectTab(tab)
                    }
                }
            )
        }
    }

    // Inline tabs report their own analytics; loaded tabs report those of the loaded view
    private fun reportTabShown(position: Int) {
        // An out-of-range position reports nothing.
        val tab = getTabAt(position) ?: return
        // Only link-loaded tabs report here, using the loaded view's analytics, and only once a
        // response is stored.
        if (tab.source?.view == null) {
            fragments[tab]?.view?.analytics?.let {
                BaseApplication.instance.tracker().sendAnalytics.invoke(it)
            }
        }
    }

    /**
     * Link analytics and inline-view analytics are sent independently, so both can fire for one
     * tab.
     */
    private fun reportTabAnalytics(tab: TabEntry) {
        tab.source?.link?.analytics?.let {
            BaseApplication.instance.tracker().sendAnalytics.invoke(it)
        }
        tab.source?.view?.analytics?.let {
            BaseApplication.instance.tracker().sendAnalytics.invoke(it)
        }
    }

    private fun activateTab(position: Int) {
        getTabAt(position)?.let {
            reportTabAnalytics(it)
        }
    }

    private fun createTabFragment(tab: TabEntry?, position: Int): Fragment? {
        // Order of cases: no tab, inline view, loaded response, failed load (retry page), loading
        // (placeholder), and otherwise a new load behind a placeholder.
        if (tab == null) {
            return null
        } else if (tab.source?.view != null) {
            return SpidResponse(tab.source?.view).asNewFragmentInstance()
        } else if (fragments[tab] != null) {
            val container = fragments[tab] ?: return null
            // In strict mode, the response's stored analysis is used if present; otherwise it is
            // analyzed now, and the warnings are shown.
            if (ErrorAnalyzer.isStrict) {
                val report = container.analysis ?: ErrorAnalyzer.analyze(container)
                NotificationHelper.notifyWarnings(report)
            }
            if (ErrorAnalyzer.level != ErrorAnalyzer.Severity.NONE) {
                NotificationHelper.validateAndShowError(container, this)
            }
            return container.asNewFragmentInstance()
        } else if (loadStates[tab] == TabLoadState.ERROR) {
            // The error page's callback restarts loading for this tab.
            return CallbackTabFragment.newInstance {
                startLoading(tab, position)
            }
        } else if (loadStates[tab] == TabLoadState.LOADING) {
            return instantiateFragment(TabPlaceholderFragment::class.java) as Fragment
        } else {
            // This is the first request for this tab, and it marks the tab LOADING before the
            // placeholder is returned.
            startLoading(tab, position)
            return instantiateFragment(TabPlaceholderFragment::class.java) as Fragment
        }
    }
}
