/*
 * Shows points of interest split into branches and ATMs, swapping a child fragment into
 * lisa_holder according to which types the loaded list holds. Loading starts in onStart and again
 * whenever the hot stream subscribed in onCreate emits a refresh. Both paths subscribe
 * reloadLoader, whose BranchLoader turns failures other than -1 into an empty result before the
 * base dispatcher routes it. The floating action bar found in onViewCreated is shown once a
 * non-failure result arrives, and the hot stream is closed in onDestroy.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import io.reactivex.Observable

class BranchListFragment : DetailFragment(), ItemClickHelper.ActionClickListener {

    /**
     * First read in onCreate and closed in onDestroy; its listener in onCreate drives refreshes.
     */
    private val hotStream =
            lazy { CachedStream(NamedStringRequest(HOT_STREAM_KEY), Observable.just(SuccessResponse())) }

    private var floatingActionBar : View? = null

    /**
     * Lazy, so floatingActionBar is read when the loader is first built in onStart or a reload,
     * after onViewCreated has assigned it.
     */
    private val reloadLoader = lazy { BranchLoader(this, HideViewAdapter(floatingActionBar,
            this, {  it -> reloadData(this)
    }), VersionGatedFragment(this, R.layout.re_fragment_branches_list_shimmer), EmptyStateDelegate(this, { _, event ->
        val pois = event.response as? List<*>
        // A response that is not a list, or an empty list, counts as empty and shows the
        // lisa_error_data text.
        pois == null || pois.isEmpty() }, {
        return@EmptyStateDelegate EIApplication.instance.getString(R.string.lisa_error_data)
    })) }

    private class BranchLoader(private val fragment : BranchListFragment, eventListener : EventListener?, resultHandler : ActionHandler?, errorHandler : Filter<StreamKey, StreamResult, SuccessResponse>?) :
            EventDispatcher(eventListener, resultHandler, errorHandler) {

        override fun handleEvent(key: StreamKey, event: SuccessResponse) {
            val result = event.response as? List<Branch>
            if (result != null) {
                val atms = result.filter { it.type == ChannelType.ATM }
                val branches = result.filter { it.type == ChannelType.BRANCH }
                // Both types present gives the tab pair; only ATMs gives one ATM tab; otherwise,
                // including an empty list, one branch tab. For example, 3 ATMs and 0 branches
                // picks the ATM tab.
                val fragment = when {
                    atms.isNotEmpty() && branches.isNotEmpty() -> BranchTabsFragment.create()
                    atms.isNotEmpty() -> TabItem.create(ChannelType.ATM, Dialogs.getStringSafe(this.fragment, R.string.lisa_item_tab_atm_title))
                    else -> TabItem.create(ChannelType.BRANCH, Dialogs.getStringSafe(this.fragment, R.string.lisa_item_tab_branches_title))
                }
                Dialogs.replaceFragment(this.fragment, fragment, R.id.lisa_holder, false)
            }
        }


        /**
         * The floating action bar is made visible only for results that arrive as non-failures,
         * not for failures rewritten below.
         */
        override fun dispatch(key: StreamKey, event: StreamResult) {
            if (event is FailedResult) {
                // Any failure other than -1 is shown as an empty result
                if (event.returnCode != -1) {
                    super.dispatch(key, SuccessResponse(PoiSearchResult()))
                } else {
                    super.dispatch(key, event)
                }
            } else {
                fragment.floatingActionBar?.visibility = View.VISIBLE
                super.dispatch(key, event)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // A REFRESH empties lisa_holder before reloading, so handleEvent later places a fresh
        // child there.
        StreamCache.subscribe(hotStream.value, { _, result ->
            if (result is ResultWrapper) {
                if (result.result == RefreshState.REFRESH) {
                    Dialogs.replaceChildFragment(this, null, R.id.lisa_holder)
                    reloadData(this)
                }
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        floatingActionBar = view.findViewById(R.id.floatingActionBar)
        PoiUiHelper.setupFloatingActions(view, FabItem(R.id.action_return_to_map, "", ContextCompat.getDrawable(view.context,R.drawable.re_ic_map)), this)
    }

    override fun onStart() {
        super.onStart()
        // Subscribes on every start; if the provider returns no stream, nothing loads.
        PoiStreamProvider().createFilteredPoisStream()?.apply {
            StreamCache.subscribeWithDefaults(this, reloadLoader.value)
        }
    }

    override fun onActionClick(view: View, i: Int) {
        when(i) {
            R.id.action_return_to_map -> {
                (activity as? AppCompatActivity)?.apply { supportFragmentManager?.popBackStack() }
            }
            R.id.action_settings -> {
                // context!! throws if the fragment is detached when the action fires.
                startActivity(FragmentHostActivity2.IntentFactory.createIntent(context!!, SettingsPage.LOCATION.fragmentClass))
            }
            else -> {}
        }
    }

    companion object {

        private const val HOT_STREAM_KEY = "BRANCH_LIST_HOT_STREAM_ENTRY"

        /**
         * Same subscription as onStart, used by the refresh listener and the HideViewAdapter
         * callback.
         */
        private fun reloadData(fragment: BranchListFragment) {
            PoiStreamProvider().createFilteredPoisStream()?.apply {
                StreamCache.subscribeWithDefaults(this, fragment.reloadLoader.value)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        StreamCache.close(hotStream.value)
    }

    override fun getLayoutId(): Int =
        R.layout.re_fragment_branch_list
}
