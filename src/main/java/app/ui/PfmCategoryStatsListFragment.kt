/*
 * Shows balance statistics for one category over the period chosen in the surrounding period tabs.
 * Periods emitted by the tabs' subject reach applyPeriod, and chart state changes reach
 * onPeriodChangedEvent; both build a stats request and pass it to startRequest, whose success
 * handler stores the data and calls buildItems to fill the list with a header, the category cell
 * and sorted stat rows. hasAccess gates this work on the matching category tab being selected
 * whenever a tab layout exists. subscribe re-wires both streams on creation and each time a tab is
 * selected.
 */
package app.ui

import android.os.Bundle
import androidx.core.view.ViewCompat
import com.cic_prod.bad.R
import com.ei.controls.activities.ReTabsFragmentActivity
import com.google.android.material.tabs.TabLayout
import app.ui.TransactionCategory as Category
import com.ei.containers.Amount
import io.reactivex.disposables.Disposable
import java.util.Calendar
import io.reactivex.subjects.BehaviorSubject

class PfmCategoryStatsListFragment : RecyclerFabFragment() {
  /**
   * Read lazily from the arguments written by newInstance; it is null when absent and is compared
   * with chart state and checked for top-level status throughout.
   */
  private val categoryId: String? by lazy { arguments?.getString("EXTRA_PFM_CATEGORY_ID") }
  var pfmStats: PfmData? = null
  private var tabLayout: TabLayout? = null
  private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
  private var categoriesSubscription: Disposable? = null
  /**
   * Period passed in through the arguments; applyPeriod uses it for the first request only and
   * then clears it.
   */
  var pendingPeriodContainer: PeriodSelection? = null
  /**
   * Last period received from the tabs; a change clears pfmStats so applyPeriod reloads, and
   * startRequest drops responses whose period type differs.
   */
  private var periodContainer: PeriodSelection? = null
  private var periodTabs: PeriodFilterView? = null
  private var categories: List<Category>? = null
  /**
   * Ensures the non-launch analytics call in buildItems runs only on the first list build.
   */
  private var hasAutoSelected = false
  private var statsSubscription: Disposable? = null
  private var pendingRequest: CachedStream? = null

  override fun getLayoutId(): Int {
    return R.layout.re_fragment_pfm_category_stats_list_layout
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    pendingPeriodContainer = arguments?.getSerializable("EXTRA_SELECTED_PFM_PERIOD_CONTAINER") as? PeriodSelection
    periodTabs = activity?.findViewById(R.id.period_filter_tabs_layout)
    tabLayout = (activity as? ReTabsFragmentActivity)?.tabLayout

    tabSelectedListener = object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        subscribe()
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {}
      override fun onTabReselected(tab: TabLayout.Tab) {}
    }
    // The listener is kept so onDestroy can remove it; selecting any tab re-runs subscribe.
    tabLayout?.addOnTabSelectedListener(tabSelectedListener!!)
    subscribe()
  }

  private fun subscribe() {
    if (hasAccess()) {
      // Old subscriptions are disposed first so repeated calls from tab selection do not stack
      // duplicate handlers.
      categoriesSubscription?.dispose()
      categoriesSubscription = periodTabs?.let { tabs ->
        // The period subject is created on first use.
        if (tabs.subject == null) {
          tabs.subject = BehaviorSubject.create()
        }
        // A BehaviorSubject replays its latest value, so if a period was already emitted,
        // applyPeriod runs at once on this new subscription.
        tabs.subject?.subscribe { applyPeriod(it) }
      }
      statsSubscription?.dispose()
      statsSubscription = BalanceChartFragment.observeState()?.subscribe { onPeriodChangedEvent(it) }
    }
  }

  override fun onResume() {
    super.onResume()
    // categories is set only once a response arrives, so the first resume tracks nothing; later
    // resumes send the launch event.
    if (!categories.isNullOrEmpty()) {
      AppHelpers.findCategory(categories, categoryId)?.let { trackCategory(it, true) }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    statsSubscription?.dispose()
    categoriesSubscription?.dispose()
    tabSelectedListener?.let { tabLayout?.removeOnTabSelectedListener(it) }
    // Releases the registration made in startRequest for the last request.
    pendingRequest?.let { ScreenRegistry.unregisterFragment(this, it) }
  }

  private fun buildItems(pfmData: PfmData) {
    val items = ArrayList<ListItem>()
    val stats: List<PfmCategoryStats> = pfmData.pfmCategoryStatsList
    val hasStats = !stats.isEmpty()
    val firstStat = if (hasStats) stats[0] else null
    // The currency comes from the first stat; with no stats a string resource is used instead.
    val currency = firstStat?.money?.currency ?: getString(2131822266)
    // Signed amounts are summed, e.g. -40.0 and 15.0 give a header total of -25.0.
    var totalAmount = 0.0
    for (stat in stats) {
      totalAmount += stat.money.amount
    }
    val totalMoney = Amount(totalAmount, currency)

    val periodTitle = formatPeriodTitle(
      pfmData.pfmPeriodContainer?.period,
      pfmData.pfmPeriodContainer?.dateStart,
      pfmData.pfmPeriodContainer?.dateEnd
    )
    // View types match the cases in createHolder: -5502 is the header, -5503 the category cell and
    // -5501 a stat row.
    items.add(ListItem(-5502, Pair(periodTitle, totalMoney), false))

    if (hasStats) {
      val category = AppHelpers.findCategory(pfmData.pfmCategories, categoryId)
      if (category != null) {
        items.add(ListItem(-5503, category, true))
      }
    }

    // Track on initial load
    if (!hasAutoSelected) {
      hasAutoSelected = true
      val initialCategory = AppHelpers.findCategory(categories, categoryId)
      if (initialCategory != null) {
        trackCategory(initialCategory, false)
      }
    }

    // Rows are ordered by absolute amount, largest first, so a -80 expense comes before a 30
    // income.
    val comparator = compareByDescending<PfmCategoryStats> { Math.abs(it.money.amount) }
    val sortedStats = pfmData.pfmCategoryStatsList.sortedWith(comparator)
    for (stat in sortedStats) {
      items.add(ListItem(-5501, stat, true))
    }

    if (recyclerView != null) {
      ViewCompat.setNestedScrollingEnabled(recyclerView!!, false)
    }
    recyclerView?.isFocusable = false
    replaceItems(items, true)
    recyclerView?.isFocusable = true
  }

  override fun createHolder(viewType: Int): ItemViewHolder {
    return when (viewType) {
      -5502 -> BadTextViewHolder(context)
      -5503 -> CategoryStatCell(context)
      else -> {
        // Stat rows use the expanded-icon variant only when this screen shows a category that is
        // not top-level.
        val useExpandedIcon = !Category.isTopLevelId(categoryId)
        CategoryStatRow(context, useExpandedIcon)
      }
    }
  }

  override fun bindItem3(
    data: Any?,
    viewHolder: CellData,
    adapter: ListItem
  ) {
    // The category cell opens the category's detail screen for the loaded period's dates.
    if (data is Category) {
      val category = data as Category
      startActivity(PfmCategoryActivity.createIntent(
        context, category,
        pfmStats?.pfmPeriodContainer?.dateStart,
        pfmStats?.pfmPeriodContainer?.dateEnd)
      )
    } else {
      val categoryStats = data as PfmCategoryStats
      val category = AppHelpers.findCategory(categories, categoryStats.categoryId)
      if (category != null) {
        // On a top-level screen a stat row drills down into its sub category's stats with the
        // current period; on a sub category screen it opens the detail screen instead.
        if (Category.isTopLevelId(categoryId)) {
          // Drill down into sub categories
          PfmCategoryStatsActivity.Launcher.launch(
            parentFragment,
            category,
            pfmStats?.pfmPeriodContainer
          )
        } else {
          startActivity(PfmCategoryActivity.createIntent(
            context,
            category,
            pfmStats?.pfmPeriodContainer?.dateStart,
            pfmStats?.pfmPeriodContainer?.dateEnd)
          )
        }
      }
    }
  }

  /**
   * One-month periods show the start month. Three-month periods show start and end months plus the
   * end year, or a single month when both fall in the same calendar month. Any other period,
   * including null, shows full numeric start and end dates.
   */
  private fun formatPeriodTitle(period: PeriodType?, startDate: CalendarDate?, endDate: CalendarDate?): String {
    when (period) {
      PeriodType.ONE_MONTH -> return formatMonthTitle(startDate)

      PeriodType.THREE_MONTHS -> {
        var m1: Int? = null
        if (startDate != null) {
          val startCal = Calendar.getInstance()
          startCal.time = startDate.date
          m1 = startCal.get(Calendar.MONTH)
        }
        var m2: Int? = null
        if (endDate != null) {
          val endCal = Calendar.getInstance()
          endCal.time = endDate.date
          m2 = endCal.get(Calendar.MONTH)
        }
        // Only the month field is compared, so dates in the same month of different years, or two
        // null dates, also take the single-month title (with an empty date when null).
        return if (m1 == m2) {
          formatMonthTitle(startDate)
        } else TemplateFormatter(getString(2131823125))
            .put("dateStart", startDate?.format("MMM"))
            .put("dateEnd", "${endDate?.format("MMM")} ${endDate?.format(CalendarDate.NUMERICAL_YEAR_DATE_FORMATTER)}")
            .format().toString()

      }
      else -> {}
    }
    return TemplateFormatter(getString(2131823125))
        .put("dateStart", startDate?.format(CalendarDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER))
        .put("dateEnd", endDate?.format(CalendarDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER))
        .format().toString()
  }

  private fun formatMonthTitle(date: CalendarDate?): String {
    return TemplateFormatter(getString(2131823122))
        .put("date", date?.format(CalendarDate.LITERAL_MONTH_YEAR_DATE_FORMATTER) ?: "")
        .format().toString()
  }

  private fun hasAccess(): Boolean {
    // Without a tab layout, for example when the activity is not a tabs activity, access is always
    // granted.
    if (tabLayout != null) {
      // Only update stats if our tab is active.
      return CategoryTabsFragment.TabUtils.isCategorySelected(this, CategoryTabsFragment.TabUtils.fromId(categoryId))
    }
    return true
  }

  private fun trackCategory(category: Category, isLaunchEvent: Boolean) {
    if (hasAccess()) {
      // Top-level categories send an event only on launch, which comes from onResume; sub
      // categories send one on every call, labelled with the category.
      if (Category.isTopLevelId(category.id)) {
        if (isLaunchEvent) {
          CategoryTabsFragment.TabUtils.fromId(category.categoryRootId).sendAnalytics(
              2131821387, 2131821392)
        }
      } else {
        CategoryTabsFragment.TabUtils.fromId(category.categoryRootId).sendAnalytics(2131821393,
            2131821394, category.label)
      }
    }
  }

  fun onPeriodChangedEvent(state: PfmFilterState) {
    // Kotlin's nullable equals treats null as equal to null, so a state without a category matches
    // a null categoryId.
    if (hasAccess() && state.category?.id.equals(categoryId)) {
      // Keeps the tabs' period type but takes the dates from the chart state, falling back to one
      // month when no period was received yet.
      val period = periodContainer?.period ?: PeriodType.ONE_MONTH
      val periodSelection = PeriodSelection(period, state.dateStart, state.dateEnd)
      // Only sub category screens report the chosen period back to their activity.
      if (!Category.isTopLevelId(categoryId)) {
        PfmCategoryStatsActivity.Launcher.setPeriodResult(activity, periodSelection)
      }
      pendingRequest = PfmRepository().getBalanceStats(periodSelection, categoryId)
      ApiRequests.close(pendingRequest!!)
      startRequest(pendingRequest)
    }
  }

  private fun startRequest(request: CachedStream?) {
    val localRequest = request ?: return
    val errorView = ErrorPresenter(this, { subscribe() })
    ScreenRegistry.registerFragment(this, localRequest, object : EventDispatcher(errorView, ShimmerVisibilityListener(this)) {
      override fun handleEvent(request: StreamKey, event: SuccessResponse) {
        val pfmData = event.response as? PfmData
        // categories and pfmStats are updated even when the list is not rebuilt, so applyPeriod
        // can later rebuild the list from pfmStats without a new request.
        categories = pfmData?.pfmCategories
        pfmStats = pfmData
        clearItems()
        // Only show stats that match the currently selected period.
        if (hasAccess() && pfmData != null
            && pfmData.pfmPeriodContainer?.period == periodContainer?.period) {
          buildItems(pfmData)
        }
      }
    })
  }

  private fun applyPeriod(state: PeriodSelection?) {
    // An equal period keeps the loaded stats, so returning to this tab only rebuilds the list if
    // it was emptied.
    if (periodContainer != state) {
      pfmStats = null
      periodContainer = state
    }
    if (!hasAccess()) {
      return
    }

    if (pfmStats == null) {
      // Use the explicitly set initial selection for the first request.
      val initialState = if (pendingPeriodContainer == null) state else {
        val result = pendingPeriodContainer
        pendingPeriodContainer = null
        result
      }
      if (!Category.isTopLevelId(categoryId)) {
        PfmCategoryStatsActivity.Launcher.setPeriodResult(activity, initialState)
      }
      // A custom period is requested only once both of its dates are set; other period types are
      // requested right away.
      if (initialState?.period != PeriodType.CUSTOM
          || (initialState?.dateStart != null && initialState.dateEnd != null)) {
        clearItems()
        pendingRequest = PfmRepository().getBalanceStats(initialState, categoryId)
        ApiRequests.close(pendingRequest!!)
        startRequest(pendingRequest)
      }
    } else if (adapter.entries.isEmpty()) {
      // Rebuild the list from the already loaded stats.
      pfmStats?.let { buildItems(it) }
    }
  }

  companion object Factory {
    /**
     * Both arguments may be null; onCreate and the lazy categoryId read them back under the same
     * keys.
     */
    fun newInstance(categoryId: String?, periodContainer: PeriodSelection?): PfmCategoryStatsListFragment {
      val bundle = Bundle()
      bundle.putString("EXTRA_PFM_CATEGORY_ID", categoryId)
      bundle.putSerializable("EXTRA_SELECTED_PFM_PERIOD_CONTAINER", periodContainer)
      return BaseFragment.instantiateFragmentWithArgs(PfmCategoryStatsListFragment::class.java, bundle)
    }
  }
}
