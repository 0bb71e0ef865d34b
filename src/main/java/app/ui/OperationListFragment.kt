/*
 * Shows an account's transaction list, adding balance rows and an announced-transactions entry to
 * what AccountOperationsFragment builds. Pages come from the transactions stream keyed by the
 * current page's pagination key. buildSections then prepends extra rows, and createHolder and
 * bindItem3 map the custom view types to views and taps. When the account has pending
 * transactions, entries are grouped into two sets, each headed by a balance row whose tap opens
 * TransactionItem's intent. For eligible accounts, the header can open a chart of the page's
 * operations.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.Collections

@ScreenConfig(layoutId = R.layout.screen_fragment)
class OperationListFragment : AccountOperationsFragment() {
    override fun getTitleText(): String? {
        return if (account != null && account!!.name != null) toTitleCase(account!!.name) else null
    }

    /**
     * Returns no header when the account or its amount is missing; only appCode 1 accounts that
     * AppHelpers accepts get the callback that opens the chart.
     */
    override fun getHeaderConfig(): OperationsHeaderModel? {
        if (account == null) return null

        val amount: Money2? = account?.getAmount(false)
        if (amount == null)
            return null

        if (account?.appCode == 1 && AppHelpers.isAccountEligible(account!!)) {
            return OperationsHeaderModel(amount) { loadOperations() }
        } else return OperationsHeaderModel(amount)
    }

    override fun getTitle(): String = if (account?.hasPendingTransactions == true) {
        getString(R.string.title_account_operations_pending)
    } else {
        super.getTitle()
    }


    /**
     * complete and the current page's pagination key are passed to the stream as they are.
     */
    override fun createRequest(complete: Boolean): CachedStream {
        return AccountStreams().transactionsStream(
            page?.paginationKey,
            account,
            complete
        )
    }

    override fun buildSections(entries: List<Transaction>): ArrayList<PagingItem> {
        val result = super.buildSections(entries)
        val isBalanceDifferent =
            account?.availableAmount != null && account?.availableAmount != account?.getAmount(
                true
            )
        // The upcoming-debit row appears only when a balance exists, differs from getAmount(true),
        // and the account has no pending transactions; pending accounts show that difference in
        // their group header instead.
        var valueItem: Pair<CharSequence, Money2?>? = null
        if ((account?.balance != null) && (account?.getAmount(true) != account?.balance) && (account?.hasPendingTransactions != true)) {
            val balanceAmount: Money2? = account?.getAmount(true)?.substract(account?.balance)
            val header: CharSequence = requireContext().getText(R.string.operations_prelevement_avenir)
            valueItem = Pair(header, balanceAmount)
        }

        // Both rows are inserted at index 0, so the announced header, added second, ends up above
        // the balance row: announced, balance, then the parent's sections.
        if (valueItem !== null)
            result.add(0, PagingItem(TYPE_ACCOUNTS_BALANCE_AVAILABLE, valueItem, false))
        if (account?.hasAnnouncedTransactions == true) {
            result.add(
                0, PagingItem(
                    TYPE_ANNOUNCED_TRANSACTIONS_HEADER,
                    "Prochaines opérations", true
                )
            )
        }

        return result
    }

    /**
     * The announced and balance header rows reuse existing views; all other types fall back to the
     * parent.
     */
    override fun createHolder(viewType: Int): BaseItemView {
        if (viewType == TYPE_ACCOUNTS_BALANCE_AVAILABLE)
            return AvailableBalanceView(context)

        if (viewType == TYPE_ANNOUNCED_TRANSACTIONS_HEADER)
            return AccountOperationView(context)

        if (viewType == TYPE_ACCOUNTS_BALANCE_HEADER)
            return BadTextViewHolder(context)

        return super.createHolder(viewType)
    }

    override fun bindItem3(item: Any?, view: PagingViewHolder, model: PagingItem) {
        if (model.viewType == TYPE_ACCOUNTS_BALANCE_HEADER) {
            startActivity(TransactionItem.buildIntent(null))
            return
        }

        // Opens the web page titled by title_eco_lux with GET; the webid parameter is sent only
        // when the account has one, and parameters stay null otherwise.
        if (model.viewType == TYPE_ANNOUNCED_TRANSACTIONS_HEADER) {
            val context: Context? = this.context
            val title: String = EIApplication.getInstance().getString(R.string.title_eco_lux)
            val webid = account?.webid
            var parameters: HashMap<String, String>? = null
            if (webid != null) {
                parameters = hashMapOf(
                    "webid" to webid
                )
            }
            startActivity(
                SpidLoadingActivity3
                    .intentWithDefaults(
                        requireContext(),
                        title,
                        parameters,
                        null,
                        WebServiceRequest.HttpMethod.GET
                    )
            )
            return
        }

        super.bindItem3(item, view, model)
    }

    /**
     * Keys are Booleans: true for TransactionItem entries, false for the rest. LinkedHashMap keeps
     * groups in the order their first entry appears, so a list that starts with a TransactionItem
     * shows the true group first.
     */
    override fun groupItems(entries: List<Transaction>): Map<out Any, List<Transaction>>? {
        if (account?.hasPendingTransactions != true) return super.groupItems(entries)

        // Pending transactions are split from the booked ones
        val result: MutableMap<Any, MutableList<Transaction>> =
            LinkedHashMap<Any, MutableList<Transaction>>()
        for (entry in entries) {
            var group = result[entry is TransactionItem]
            if (group == null) {
                group = ArrayList()
                result[entry is TransactionItem] = group
            }

            group.add(entry)
        }
        return result
    }

    override fun createGroupHeader(entry: Map.Entry<out Any, List<Transaction>>): PagingItem? {
        var view: ValueItem? = null
        // Only a Boolean true key, as groupItems produces, gets the pending header with a help
        // icon; any other key gets the plain balance header.
        val isPendingChanges = entry.key is Boolean && entry.key as Boolean
        if (isPendingChanges) {
            val header: String = EIApplication.getInstance()
                .getString(R.string.operations_pending_and_changes)
            var pendingAmount: Money2? = null
            // The pending amount stays null when the account or getAmount(true) is missing.
            if ((account != null) && (account?.getAmount(true) != null)) {
                pendingAmount = account?.getAmount(true)?.substract(account?.balance)
            }
            val help = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_help
            )
            view = ValueItem(header, pendingAmount, help)
        } else {
            val header: String = EIApplication.getInstance().getString(R.string.operations)
            view = ValueItem(header, account?.balance, null)
        }

        return PagingItem(TYPE_ACCOUNTS_BALANCE_HEADER, view, isPendingChanges)
    }

    private fun loadOperations() {
        // operations is read before sorting; for pending accounts the page's list is sorted before
        // the chart opens, and lists of zero or one item are left untouched.
        val operations = page?.operations
        if (account?.hasPendingTransactions == true) {
            val pageOperations = page?.operations
            if (pageOperations != null) {
                // Newest first, operations without a date last
                val comparator =
                    Comparator<Transaction> { o1, o2 ->
                        val date2 = o2.date.date
                        val date1 = o1.date.date
                        if (date2 === date1) 0
                        else if (date2 == null) -1
                        else if (date1 == null) 1
                        else date2.compareTo(date1)
                    }
                if (pageOperations.size > 1) {
                    Collections.sort(pageOperations, comparator)
                }
            }
        }

        // No chart opens without both an account and a page's operations.
        val chartAccount = account
        if (chartAccount != null && operations != null) {
            startActivity(
                AccountChartActivity.createIntent(context, chartAccount, operations)
            )
        }
    }

    /**
     * View types for this screen's extra rows; createHolder, bindItem3 and createGroupHeader
     * compare against them.
     */
    companion object {
        val TYPE_ACCOUNTS_BALANCE_HEADER: Int = -5510
        val TYPE_ACCOUNTS_BALANCE_AVAILABLE: Int = -5505
        val TYPE_ANNOUNCED_TRANSACTIONS_HEADER: Int = -5509
    }
}
