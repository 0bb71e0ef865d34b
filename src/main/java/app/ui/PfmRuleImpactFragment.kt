/*
 * Lists the transactions a PFM rule expression would affect, previewing its impact. createRequest
 * merges filtered transactions with the category list into a cached stream; handleResponse stores
 * the linked total, and buildSections then places a header chip item first and, above 50 linked
 * transactions, a footer last. The showImpact argument switches both the shimmer layout and the
 * row view between a chip style and a dated amount row.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R
import io.reactivex.Observable
import java.util.Locale
import io.reactivex.schedulers.Schedulers

class PfmRuleImpactFragment : PfmOperationsFragment() {

    private val showImpact: Boolean by lazy {
        arguments?.getBoolean(EXTRA_SHOW_IMPACT) ?: false
    }

    private val expression: String? by lazy {
        arguments?.getString(EXTRA_EXPRESSION)
    }

    private val category: TransactionCategory? by lazy {
        arguments?.getSerializable(EXTRA_PFM_CATEGORY) as TransactionCategory?
    }

    /**
     * Linked transaction count from the latest response; read by buildSections for the header and
     * footer.
     */
    private var totalTransactions: Int? = 0

    override fun createRequest(refresh: Boolean): CachedStream {
        val pfmRepository = PfmRepository()
        val screenMatcher = ExpressionFilterAction(expression)
        // Both sources run on the io scheduler; combineLatest emits once each has emitted and
        // again on every later emission of either.
        val myTransactions = pfmRepository.apiConfiguration().flatMap(
            FilteredTransactionsMapper(screenMatcher),
            false,
            Int.MAX_VALUE,
            Observable.bufferSize()
        )
            .subscribeOn(Schedulers.io())

        val transferredTransactions = pfmRepository.getCategories()
            .toObservable()
            .subscribeOn(Schedulers.io())

        val allTransactions =
            Observable.combineLatest(myTransactions, transferredTransactions, RulesCategoryMerger)

        val rawKey = CacheKey(
            "PFM_PREVIEW_RULE_CACHE_ID ${expression?.uppercase(Locale.getDefault())}"
        )

        val request = pfmRepository.withCache(rawKey, allTransactions)

        return CachedStream(StreamKey("PFM_PREVIEW_RULE_STREAM_ID"), request)
    }

    override fun getLayoutId(): Int {
        return if (showImpact) {
            R.layout.re_fragment_pfm_rule_impacted_operations_chip_shimmer
        } else {
            R.layout.re_fragment_pfm_rule_impacted_operations_shimmer
        }
    }

    override fun getOperationsOf(item: Any?): ArrayList<out Transaction> {
        return (item as LinkedOperations).operations
    }

    override fun createFilter(): Filter<StreamKey, StreamResult, SuccessResponse>? = null

    override fun handleResponse(response: SuccessResponse) {
        val linkedOperations = response.response as LinkedOperations
        // Set before delegating so the count is current if the base class builds sections during
        // that call.
        totalTransactions = linkedOperations.totalTransactionsLinked
        super.handleResponse(response)
    }

    override fun createController(): EventListener {
        return FragmentInitializer(this) {
            loadOperations(false)
        }
    }

    override fun buildSections(operations: List<Transaction>): ArrayList<PagingItem> {
        val pagingItemArrayList = super.buildSections(operations)
        // Header item at index 0 carries the total and category together.
        pagingItemArrayList.add(
            0,
            PagingItem(
                PAGING_RULE_CHIPS,
                Pair(totalTransactions, category),
                false
            )
        )

        totalTransactions?.let { total ->
            if (total > 50) {
                // The index equals the list size, so the footer is appended; e.g. a total of 51
                // adds it, 50 does not.
                pagingItemArrayList.add(
                    pagingItemArrayList.size - 1 + 1,
                    PagingItem(PAGING_FOOTER, totalTransactions, false)
                )
            }
        }

        // Clears the retry flag on every item, including the added ones.
        pagingItemArrayList.map { it.retryable = false }
        return pagingItemArrayList
    }

    override fun createStatusView(itemType: Int, failed: Boolean): AccountOperationView3 {
        return if (showImpact) {
            CategoryChipsCell(context, itemType, category)
        } else {
            DatedAmountRow(context, itemType)
        }
    }

    override fun isSelectionEnabled() = false

    override fun createHolder(itemType: Int): BaseItemView {
        // The custom negative view types get their own cells; everything else falls back to the
        // base holders.
        return when (itemType) {
            PAGING_RULE_CHIPS -> ImpactedHeaderCell(context)
            PAGING_FOOTER -> OperationsFooterCell(context)
            else -> super.createHolder(itemType)
        }
    }

    companion object {
        private const val EXTRA_SHOW_IMPACT = "EXTRA_SHOW_IMPACT"
        private const val EXTRA_EXPRESSION = "EXTRA_EXPRESSION"
        private const val EXTRA_PFM_CATEGORY = "EXTRA_PFM_CATEGORY"

        private const val PAGING_RULE_CHIPS = -5507
        private const val PAGING_FOOTER = -5508

        /**
         * Packs the three arguments read lazily by the properties above; the fragment must be
         * created through this to receive them.
         */
        fun newInstance(expression: String?, category: TransactionCategory?, showImpact: Boolean): PfmRuleImpactFragment =
            BaseFragment.instantiateFragmentWithArgs(
                PfmRuleImpactFragment::class.java,
                Bundle().apply {
                    putSerializable(EXTRA_PFM_CATEGORY, category)
                    putBoolean(EXTRA_SHOW_IMPACT, showImpact)
                    putString(EXTRA_EXPRESSION, expression)
                }
            )
    }
}
