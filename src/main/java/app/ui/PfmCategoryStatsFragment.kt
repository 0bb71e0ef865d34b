/*
 * Parent screen for one category's statistics. showContent puts a balance chart child into
 * R.id.balance and a list child into R.id.list, but only when they are missing. createView and
 * every tab selection on the host activity's TabLayout call requestPfmInit. That call
 * re-subscribes to the PeriodFilterView's BehaviorSubject and shows or hides the two containers
 * according to the chosen period. onActivityResult takes the period returned by
 * PfmCategoryStatsActivity and pushes it into the children and the filter tabs. The companion
 * builds the argument bundles the fragment reads lazily.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class PfmCategoryStatsFragment : CategoryTabsFragment() {

    /**
     * Belongs to the host activity and is null when that activity is not a TabsActivity.
     * shouldShowTabs treats null as always visible.
     */
    private var tabLayout: TabLayout? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * The single live subscription to the period subject. It is disposed before each replacement
     * and in onDestroy.
     */
    private var periodSubscription: Disposable? = null

    private var periodFilterTabs: PeriodFilterView? = null

    private var listContainer: ViewGroup? = null
    private var balanceContainer: ViewGroup? = null

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.createView(inflater, container, savedInstanceState)

        // Looked up in the activity's view hierarchy, not in this fragment's view.
        periodFilterTabs = activity?.findViewById(R.id.period_filter_tabs_layout)

        balanceContainer = view.findViewById(R.id.balance)
        listContainer = view.findViewById(R.id.list)

        // Removes the listener from an earlier createView so that repeated view creation does not
        // stack listeners on the activity's TabLayout.
        tabSelectedListener?.let { tabLayout?.removeOnTabSelectedListener(it) }
        tabLayout = (activity as? TabsActivity)?.tabLayout
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                requestPfmInit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
        // The listener was assigned just above, so the non-null assertion holds.
        tabLayout?.addOnTabSelectedListener(tabSelectedListener!!)

        // Runs once now so visibility follows the current filter without waiting for a tab change.
        requestPfmInit()

        return view
    }

    override fun showContent() {
        val list = childFragmentManager.findFragmentById(R.id.list) as? PfmCategoryStatsListFragment
        val balanceFragment = childFragmentManager.findFragmentById(R.id.balance)
        // The balance slot is replaced when it is empty or holds another fragment type. The list
        // slot is filled only when empty. Both children receive the same period argument.
        if (balanceFragment !is PfmCategoryBalanceChartFragment) {
            Dialogs.replaceFragment(this,
                    PfmCategoryBalanceChartFragment.newInstance(categoryId, categoryBalanceIdArg, periodContainerArg),
                    R.id.balance)
        }
        if (list == null) {
            Dialogs.replaceFragment(this,
                    PfmCategoryStatsListFragment.newInstance(categoryId, periodContainerArg), R.id.list)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The TabLayout belongs to the activity, so without this the listener would keep calling
        // requestPfmInit on a destroyed fragment.
        if (tabSelectedListener != null) tabLayout?.removeOnTabSelectedListener(tabSelectedListener!!)
        periodSubscription?.dispose()
    }

    private fun requestPfmInit() {
        // When this category is not the selected tab, it returns before disposing, so any earlier
        // subscription stays in place. Its callback still checks shouldShowTabs.
        if (!shouldShowTabs()) return
        periodSubscription?.dispose()
        periodSubscription = null
        if (periodFilterTabs != null) {
            // Creates a subject if the view has none. Being a BehaviorSubject, it replays its
            // latest value to each new subscriber.
            if (periodFilterTabs!!.subject == null)
                periodFilterTabs!!.subject = BehaviorSubject.create()
            periodFilterTabs!!.subject?.run {
                periodSubscription = this
                        .subscribe { filterSelected ->
                            if (shouldShowTabs()) {
                                // Rules: balance is hidden only for CUSTOM. The list is hidden
                                // only for CUSTOM missing a date. Example: CUSTOM with a start
                                // date and no end date hides both; with both dates, only balance
                                // is hidden; a null filter shows both.
                                if (balanceContainer != null)
                                    balanceContainer?.visibility =
                                            if (filterSelected?.period === PeriodType.CUSTOM) View.GONE else View.VISIBLE
                                if (listContainer != null)
                                    listContainer?.visibility =
                                            if (filterSelected == null || filterSelected.period !== PeriodType.CUSTOM ||
                                                    (filterSelected.dateStart != null &&
                                                            filterSelected.dateEnd != null))
                                                View.VISIBLE
                                            else View.GONE
                            }
                        }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results for the launcher's request codes are handled here. Everything else goes
        // to the superclass.
        if (resultCode == Activity.RESULT_OK && PfmCategoryStatsActivity.Launcher.isResultRequest(requestCode)) {
            val list = childFragmentManager.findFragmentById(R.id.list) as? PfmCategoryStatsListFragment
            val balance = childFragmentManager.findFragmentById(R.id.balance) as? PfmCategoryBalanceChartFragment
            val filter = PfmCategoryStatsActivity.Launcher.periodContainerFrom(data)

            if (list != null) {
                // When the list's loaded period differs from the returned one, its stats are
                // cleared and the filter is kept as pending.
                if (list.pfmStats?.pfmPeriodContainer != filter) {
                    list.pfmStats = null
                    list.pendingPeriodContainer = filter
                }
            }

            // A custom period only updates the filter tabs' dates; the balance chart is left
            // unchanged.
            if (filter != null && filter.period === PeriodType.CUSTOM) {
                if (periodFilterTabs != null)
                    periodFilterTabs?.customDates = Pair(filter.dateStart, filter.dateEnd)
            } else {
                if (balance != null) {
                    // A different period type replaces the chart's selection and clears its
                    // result. The same type with different dates instead highlights the matching
                    // chart entry.
                    if (balance.periodSelection != filter?.period) {
                        balance.selectedPeriod = filter
                        balance.result = null
                    } else {
                        if (balance.result?.pfmPeriodContainer?.dateStart != filter?.dateStart || balance.result?.pfmPeriodContainer?.dateEnd != filter?.dateEnd) {
                            val adapter = balance.chart
                            adapter?.run {
                                var periodIndex = indexOfPeriod(filter?.dateStart, filter?.dateEnd)
                                // A negative result falls back to the last entry. With 12 entries
                                // that is index 11.
                                if (periodIndex < 0) periodIndex = entries.size - 1
                                highlightAndCenter(periodIndex, false, false)
                            }
                        }
                    }
                }
            }

            // Runs for every handled result, including a null filter, whose period is then null.
            if (periodFilterTabs != null) periodFilterTabs?.selectTabAndNotify(filter?.period)
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * True for a standalone screen without a TabLayout, or when this category is the selected tab.
     */
    private fun shouldShowTabs(): Boolean {
        return tabLayout == null ||
                TabUtils.isCategorySelected(this@PfmCategoryStatsFragment, TabUtils.fromId(categoryId))
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_pfm_category_stats_parent
    }

    /**
     * The safe cast turns a missing or wrongly typed argument into null.
     */
    private val periodContainerArg: PeriodSelection? by lazy { arguments?.getSerializable("EXTRA_SELECTED_PFM_PERIOD_CONTAINER") as? PeriodSelection }

    /**
     * Holds "root" when the bundle came from forCategory, or a root category id when it came from
     * forBalance.
     */
    private val categoryBalanceIdArg: String? by lazy { arguments?.getString("EXTRA_PFM_CATEGORY_BALANCE_ID") }

    companion object ARGS {
        /**
         * Sets no period argument. A null category stores a null id.
         */
        fun forCategory(category: RootCategory?): Bundle {
            val args = Bundle()
            args.putString("EXTRA_PFM_CATEGORY_ID", category?.id)
            args.putString("EXTRA_PFM_CATEGORY_BALANCE_ID", "root")
            return args
        }

        /**
         * Any category whose root id is not SPENDINGS.id, including an unknown one, maps to
         * INCOME.
         */
        fun forBalance(categoryId: String, period: PeriodSelection?): Bundle {
            val args = Bundle()
            args.putString("EXTRA_PFM_CATEGORY_ID", categoryId)
            val rootCategory =
                    if (TransactionCategory.Helper.getRootId(categoryId) == RootCategory.SPENDINGS.id) {
                        // Balance root is spendings or income, depending on the category's root
                        RootCategory.SPENDINGS
                    } else RootCategory.INCOME
            args.putString("EXTRA_PFM_CATEGORY_BALANCE_ID", rootCategory.id)
            args.putSerializable("EXTRA_SELECTED_PFM_PERIOD_CONTAINER", period)
            return args
        }
    }
}
