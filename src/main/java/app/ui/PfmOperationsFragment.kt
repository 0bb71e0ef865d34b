/*
 * Lists the transactions of one PFM category between optional start and end dates, reusing
 * AccountOperationsFragment's list handling. The category, dates and title come from the host
 * activity's intent extras. The grouping and header hooks are overridden so rows fall into
 * calendar months. Each month's first header shows the sum of that month's amounts. Transaction
 * rows use DatedAmountRow, and no header config is supplied.
 */
package app.ui

import com.cic_prod.bad.R
import com.ei.containers.Amount
import java.util.Calendar
import java.util.LinkedHashMap

open class PfmOperationsFragment : AccountOperationsFragment() {
    private val selectedCategory2: TransactionCategory? by lazy { activity?.intent?.extras?.getSerializable("EXTRA_SELECTED_PFM_CATEGORY") as? TransactionCategory }
    private val startDate: CalendarDate? by lazy { activity?.intent?.extras?.getSerializable("EXTRA_DATE_START") as? CalendarDate }
    private val endDate: CalendarDate? by lazy { activity?.intent?.extras?.getSerializable("EXTRA_DATE_END") as? CalendarDate }
    /**
     * Calendar.set(year, month, day, hour, minute, second) fixes January 1 of year 1 at midnight.
     * Only month and year are replaced later, so each group key is the first day of a month at
     * 00:00.
     */
    private val referenceDate by lazy { with(Calendar.getInstance()) { set(1, 0, 1, 0, 0, 0); set(Calendar.MILLISECOND, 0); time } }

    override fun onResume() {
        super.onResume()
        CategoryTabsFragment.TabUtils.fromId(selectedCategory2?.categoryRootId)
                .sendAnalytics(R.string.accHistoPfmDetailTag, R.string.accHistoPfmDetailAction, selectedCategory2?.label)
    }

    override fun getTitleText(): String = selectedCategory2?.label ?: ""

    // Guess: the base class registers createRequest(true) for the screen, so true asks for the hot stream.
    override fun createRequest(refresh: Boolean): CachedStream =
            PfmRepository().getTransactionsStream(startDate = startDate, endDate = endDate, category = selectedCategory2,
                    offset = page?.paginationKey?.toIntOrNull(), hot = refresh)

    /**
     * Transactions from the same month and year share a key. LinkedHashMap keeps the months in the
     * order their first transaction appears.
     */
    override fun groupByDate(operations: List<Transaction>): Map<Long, List<Transaction>> {
        val groupedOperations = LinkedHashMap<Long, ArrayList<Transaction>>()

        operations.forEach {
            val opCal = Calendar.getInstance().apply { time = it.date.date }
            val groupedHeaderCal = Calendar.getInstance().apply { time = referenceDate; set(Calendar.MONTH, opCal.get(Calendar.MONTH)); set(Calendar.YEAR, opCal.get(Calendar.YEAR)) }
            groupedOperations.getOrPut(groupedHeaderCal.timeInMillis, { ArrayList() }).add(it)
        }

        return groupedOperations
    }

    override fun createDateHeader(currentItem: Map.Entry<Long, List<Transaction>>, lastItem: Map.Entry<Long, List<Transaction>>?, isFirstChild: Boolean): ListItem {
        val date = currentItem.key
        // This is true only when the key equals the previous entry's key and this is not the first
        // child. The month total is shown in every other case.
        val isMonthSeen = !(date != lastItem?.key || isFirstChild)

        // The total sums every amount, counting a missing one as 0.0, and takes the first
        // transaction's currency.
        return ListItem(-1500, Pair(CalendarDate(currentItem.key), if (!isMonthSeen) Amount(currentItem.value.sumByDouble { it.amount?.amount ?: 0.0 },
                currentItem.value.firstOrNull()?.amount?.currency) else null), false)
    }

    /**
     * -1500 matches the view type built in createDateHeader.
     */
    override fun createHolder(viewType: Int): ItemViewHolder =
            when (viewType) {
                -1500 -> MonthAmountHeader(context)
                else -> super.createHolder(viewType)
            }

    override fun createStatusView(viewType: Int, isForIncoming: Boolean): AccountOperationView3 = DatedAmountRow(context, viewType, isForIncoming, true)
    override fun getHeaderConfig(): OperationsHeaderModel? = null
    override fun getLayoutId() = R.layout.re_fragment_pfm_category_operations_shimmer
}
