/*
 * Shows a balance chart for one PFM category, driven by the period picked in the host activity's
 * filter tabs. onCreate reads the arguments, finds the activity's PeriodFilterView and TabLayout,
 * adds a tab listener and calls loadStats. loadStats subscribes to the filter view's period
 * subject. When a new period arrives and this category is allowed, it starts a cached stream
 * request and registers a StatsRequestListener for it. That listener stores the PfmData, and
 * applyResponse builds a BalanceChartFragment from it, while onDestroy disposes the subscriptions,
 * removes the listener and unregisters the request.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R
import com.e_i.bad.views.pfm.PfmPeriodContainer
import com.ei.controls.activities.ReTabsFragmentActivity
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.BehaviorSubject

class PfmCategoryBalanceChartFragment : DetailBaseFragment() {

    /**
     * This is read once from the arguments that newInstance writes, and is null when the fragment
     * has no arguments.
     */
    private val balanceId: String? by lazy {
        arguments?.getString("EXTRA_PFM_CATEGORY_BALANCE_ID")
    }

    private val categoryId: String? by lazy { arguments?.getString("EXTRA_PFM_CATEGORY_ID") }

    /**
     * This is the starting period from the arguments, and it is used only for the first request;
     * the subscriber sets it to null after taking it.
     */
    var selectedPeriod: PfmPeriodContainer? = null
    /**
     * This is the last period type the subject delivered, and a change resets result so that a
     * fresh request is made.
     */
    var periodSelection: PeriodType? = null

    private var tabs: PeriodFilterView? = null
    private var chartRequest: CachedStream? = null
    private var chartSubscription: Disposable? = null
    private var periodSubscription: Disposable? = null

    private var tabListener: TabLayout.OnTabSelectedListener? = null

    var chart: BalanceChartFragment? = null

    /**
     * A null value means there is no data yet for the current period; a non-null value stops
     * repeat emissions of the same period from requesting again.
     */
    var result: PfmData? = null

    private var tabLayout: TabLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast gives null when the key is missing or holds another type, and the first
        // request then uses the subject's period.
        selectedPeriod = arguments?.getSerializable("EXTRA_SELECTED_PFM_PERIOD_CONTAINER") as? PfmPeriodContainer

        tabs = activity?.findViewById<PeriodFilterView>(R.id.period_filter_tabs_layout)

        // Without a ReTabsFragmentActivity host there is no tab layout, so hasBalanceAccess is
        // always true and no tab listener is attached.
        tabLayout = if (activity is ReTabsFragmentActivity) (activity as ReTabsFragmentActivity).tabLayout else null

        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                loadStats()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }
        tabListener = listener

        tabLayout?.addOnTabSelectedListener(listener)

        // Each tab selection runs loadStats again, and it replaces the subscription made here.
        loadStats()
    }

    private fun loadStats() {
        if (hasBalanceAccess()) {
            // Disposing first keeps one live subscriber, so each period change issues a single
            // request.
            if (chartSubscription != null) {
                chartSubscription!!.dispose()
            }
            val filterView = tabs
            // With no filter view there is no subscription, so nothing is ever loaded.
            chartSubscription = if (filterView != null) {
                // The filter view's period subject is created on first use.
                if (filterView.subject == null) {
                    filterView.subject = BehaviorSubject.create()
                }
                // A BehaviorSubject replays its latest period to each new subscriber, so
                // resubscribing after a tab change delivers the current period at once.
                val subject = filterView.subject as Observable<PfmPeriodContainer>?
                subject?.subscribe(Consumer<PfmPeriodContainer> { selectedPeriod1 ->
                    if (periodSelection != selectedPeriod1.period) {
                        result = null
                        periodSelection = selectedPeriod1?.period
                    }

                    // CUSTOM periods never request from here, and a non-null result for the same
                    // period skips the request.
                    if (hasBalanceAccess() && selectedPeriod1.period != PeriodType.CUSTOM && result == null) {
                        // On the first qualifying emission the argument period wins; after that,
                        // every request uses the emitted period.
                        val selectedPeriod2: PfmPeriodContainer = if (selectedPeriod != null) {
                            val sp = selectedPeriod!!
                            selectedPeriod = null
                            sp
                        } else {
                            selectedPeriod1
                        }
                        // The old chart is removed before the new request, so the previous
                        // period's chart is not left showing while the new data loads.
                        clearElements()
                        val request = PfmRepository().getBalanceStream(balanceId, selectedPeriod2, PfmRepository.graphCacheKey(balanceId)).stream
                        chartRequest = CachedStream(PfmRepository.graphHotKey(balanceId), request)
                        ApiRequests.close(chartRequest!!)
                        registerStatsCallback(chartRequest!!)
                    }
                }, Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer())
            } else {
                null
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_pfm_category_stats_balance
    }

    override fun onDestroy() {
        super.onDestroy()
        if (chartSubscription != null) {
            chartSubscription!!.dispose()
        }
        if (periodSubscription != null) {
            periodSubscription!!.dispose()
        }
        if (tabListener != null && tabLayout != null) {
            tabLayout!!.removeOnTabSelectedListener(tabListener!!)
        }
        if (chartRequest != null) {
            ScreenRegistry.unregisterFragment(this, chartRequest!!)
        }
    }

    /**
     * This is true with no tab layout; otherwise it is true only when the tab for this fragment's
     * categoryId is the selected one.
     */
    private fun hasBalanceAccess(): Boolean {
        return !(tabLayout != null && !CategoryTabsFragment.TabUtils.isCategorySelected(this, CategoryTabsFragment.TabUtils.fromId(categoryId)))
    }

    class StatsRequestListener(private val outerInstance: PfmCategoryBalanceChartFragment, errorHandler: EventListener, showLoaderListener: ActionHandler) : Presenter(errorHandler, showLoaderListener) {

        /**
         * A response that is not PfmData stores null and clears the screen, which leaves no chart.
         */
        override fun handleEvent(request: CacheKey, response: SuccessResponse) {
            val result1 = response.response as? PfmData
            outerInstance.result = result1
            outerInstance.clearElements()
            if (result1 != null) {
                outerInstance.applyResponse(result1)
            }
        }
    }

    private fun applyResponse(result: PfmData) {
        val getStats = result.pfmCategoryStatsList
        // SPENDINGS maps to ONLY_SPENDINGS and INCOME maps to ONLY_INCOMES, while any other id,
        // including null, maps to PFM_CATEGORY.
        val filter = if (categoryId == RootCategory.SPENDINGS.id) {
            OperationFilter.ONLY_SPENDINGS
        } else {
            if (categoryId == RootCategory.INCOME.id) OperationFilter.ONLY_INCOMES else OperationFilter.PFM_CATEGORY
        }
        val period = result.pfmPeriodContainer
        // A three-month period groups the chart by THREE_MONTHS, and every other period, or none,
        // groups it by ONE_MONTH.
        val second = if (period?.period == PeriodType.THREE_MONTHS) ChartGrouping.THREE_MONTHS else ChartGrouping.ONE_MONTH
        val selectedCategory = CharMixer.findCategory(result.pfmCategories, categoryId)
        val chart = BalanceChartFragment(getStats, false, filter, second, selectedCategory)
        this.chart = chart
        // This runs once the chart has inflated, and it centres the chart on the entry that
        // matches the response period's dates.
        chart.inflateListeners.add { _, _ ->
            val startDateIndex = chart.indexOfPeriod(result.pfmPeriodContainer?.dateStart, result.pfmPeriodContainer?.dateEnd)
            // A negative index falls back to the last entry, e.g. 12 entries gives index 11.
            chart.highlightAndCenter(if (startDateIndex >= 0) startDateIndex else chart.entries.size - 1, false, false)
        }
        addElementAt(chart, null)
    }

    private fun registerStatsCallback(statsRequest: CachedStream) {
        // The error handler's retry calls loadStats, which resubscribes and requests the current
        // period again.
        val presenter = StatsRequestListener(
                this,
                ErrorHandler(this, { loadStats() }),
                ShimmerVisibilityListener(this))

        ScreenRegistry.registerFragment(this, statsRequest, presenter)
    }

    companion object {
        /**
         * These keys must match the strings that the lazy properties and onCreate read back.
         */
        fun newInstance(categoryId: String?, categoryBalanceId: String?,
                        selectedPeriodContainer: PfmPeriodContainer?): PfmCategoryBalanceChartFragment {
            val args = Bundle()
            args.putString("EXTRA_PFM_CATEGORY_ID", categoryId)
            args.putString("EXTRA_PFM_CATEGORY_BALANCE_ID", categoryBalanceId)
            args.putSerializable("EXTRA_SELECTED_PFM_PERIOD_CONTAINER", selectedPeriodContainer)
            return instantiateFragmentWithArgs(PfmCategoryBalanceChartFragment::class.java, args)
        }
    }
}
