/*
 * Shows balance statistics as a pager of period cells linked to a chart. Loading registers a
 * lazily built dispatcher on the root balance stream. Each success response stores the stats and
 * rebinds both views: chart selections move the pager, and page changes highlight the chart. The
 * selected page is kept in the saved instance state.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cic_prod.bad.R
import io.reactivex.disposables.Disposable

@ScreenInfo(titleRes = R.string.pfm_balance_title, descriptionRes = R.string.ga_scr_pfm_balance)
class BalanceFragment : CategoryTabsFragment() {

    /**
     * Created once, so every registration gets the same dispatcher. Errors retry by reloading. The
     * empty-state predicate is true when every category's money is null, and also for an empty
     * list.
     */
    private val requestLazy = lazy {
        object : EventDispatcher(ErrorPresenter(this, { loadCategoryStats() }), VersionGatedFragment(this, R.layout.re_fragment_pfm_balance_shimmer), EmptyStateDelegate(this, predicate = { _, response -> (response.response as PfmData).pfmCategoryStatsList.all { it.money.isNull() } })) {
            override fun handleEvent(streamKey: StreamKey, response: SuccessResponse) {
                // The cast throws ClassCastException if the payload is not PfmData.
                categoryStats = (response.response as PfmData).pfmCategoryStatsList
                categoryStats?.let { bindCategoryStats(it) }
            }
        }
    }

    private var categoryStats: List<PfmCategoryStats>? = null

    private var pager: ViewPager? = null

    internal var chartData: BalanceChartFragment? = null

    private var chartContainer: ViewGroup? = null

    private var requestDisposable: Disposable? = null

    private var selectedIndex = RecyclerView.NO_POSITION

    override fun getLayoutId() = R.layout.re_fragment_pfm_balance

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater?.inflate(R.layout.re_fragment_pfm_balance, container, false)
        chartContainer = view?.findViewById(R.id.chart_container)
        pager = view?.findViewById(R.id.pager)
        selectedIndex = savedInstanceState?.getInt(SELECTED_INDEX_KEY, RecyclerView.NO_POSITION) ?: RecyclerView.NO_POSITION

        // With a null inflater a blank View is returned, and the container and pager stay null.
        return view ?: View(context)
    }

    override fun showContent() {
        // Loads only when the balance tab is selected and no chart is drawn yet. A null container
        // gives a null childCount, which is not 0, so nothing loads.
        if (CategoryTabsFragment.isCategorySelected(this, TabType.BALANCE) && chartContainer?.childCount == 0) loadCategoryStats()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Elvis binds before the comparison, so a missing pager or adapter counts as 0 pages and
        // nothing is saved.
        if (pager?.adapter?.count ?: 0 > 0)
            outState.putInt(SELECTED_INDEX_KEY, pager?.currentItem ?: RecyclerView.NO_POSITION)
    }

    override fun onDestroy() {
        super.onDestroy()

        requestDisposable?.dispose()
        ScreenRegistry.unregisterFragment(this, PfmRepository().getBalanceStream("root"))
    }

    private fun loadCategoryStats() {
        ScreenRegistry.registerFragment(this, PfmRepository().getBalanceStream("root"), requestLazy.value)
    }

    private fun bindCategoryStats(entries: List<PfmCategoryStats>) {
        if (view != null) {
            var selectedIdx = selectedIndex
            // With no saved page this picks entries.size - 1; for example, 6 entries give index 5.
            if (selectedIdx == RecyclerView.NO_POSITION) selectedIdx = entries.size - 1

            // One page per distinct start time. groupBy keeps first-appearance order, and the
            // adapter's positions follow that order.
            val periods = entries.groupBy { it.dateStart.timeInMillis }.mapKeys { (startMillis, _) -> SmartDate(startMillis) }

            pager?.offscreenPageLimit = 7

            // Remove cell fragments left from a previous binding
            childFragmentManager.fragments.filterIsInstance<BalanceCellFragment>().forEach { fragment -> fragment.removeFragment(true) }

            pager?.apply {
                adapter = BalancePagerAdapter(periods, childFragmentManager)
                currentItem = selectedIdx
                addOnPageChangeListener(BalancePageListener(this@BalanceFragment))
            }

            chartData = BalanceChartFragment(entries)
            chartContainer?.removeAllViews()
            chartContainer?.addView(chartData?.render(LayoutInflater.from(context), chartContainer))

            // Keeps a single chart subscription. Incomes-and-spendings selections move the pager
            // to the item's position, or to 0 when it has none.
            requestDisposable?.dispose()
            requestDisposable = BalanceChartFragment.observeState()
                    ?.subscribe { chartItem ->
                        if (chartItem.account == OperationFilter.INCOMES_AND_SPENDINGS) {
                            pager?.setCurrentItem(chartItem.position?.toInt() ?: 0)
                        }
                    }

            // Passes false, unlike the page listener, which uses the default second argument.
            pager?.apply { chartData?.highlightAndCenter(currentItem, false) }
        }
    }

    companion object {
        private const val SELECTED_INDEX_KEY = "SELECTED_INDEX"
    }
}
