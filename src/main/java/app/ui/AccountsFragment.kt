package app.ui

import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The accounts overview of the Accounts tab: the accounts list (AccountStreams.accountsStream), one
 * line an account with its name and balance, and its cards' deferred-debit months. A tap opens the
 * account as the Home widget does (AccountTabsActivity.routeToScreen with the row's view type).
 * Loading, error with retry and the empty state come from [AccountsLoaderFactory].
 */
class AccountsFragment : RecyclerFabFragment() {

    private var accounts: List<Account> = emptyList()
    private var lines: List<Pair<Account, PagingItem>> = emptyList()
    private val loader by lazy { AccountsLoaderFactory(this).invoke() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshAccounts()
    }

    /** Subscribes the accounts list; the error retry calls it again. */
    fun refreshAccounts() {
        StreamCache.subscribeWithDefaults(AccountStreams().accountsStream(), loader)
    }

    fun onAccountsLoaded(list: AccountList2<*>) {
        accounts = ArrayList(list.accounts)
    }

    /**
     * Shows the accounts last loaded: a line an account with its balance, then a line for each
     * deferred-debit month of its cards (M, then M-1) with the month's amount.
     */
    fun reloadAccounts() {
        lines = accounts.flatMap { account ->
            listOfNotNull(
                account to PagingItem(ACCOUNT_LINE, Pair3(account.name, account.getAmount(false)), true),
                account.enc_amount_m?.let { account to PagingItem(CARDS_M, Pair3(cardsTitle(account.enc_date_m), it), true) },
                account.enc_amount_m_1?.let { account to PagingItem(CARDS_M_1, Pair3(cardsTitle(account.enc_date_m_1), it), true) })
        }
        replaceItems(ArrayList(lines.map { it.second }), true)
    }

    private fun cardsTitle(month: SmartDate?): String =
        "Cartes à débit différé " + (month?.date?.let { SimpleDateFormat("MM/yyyy", Locale.FRANCE).format(it) } ?: "")

    override fun createHolder(viewType: Int): BaseItemView = BadTextViewHolder(context)

    /** A row's action: the account's screen, or for a cards line the cards of that month. */
    override fun bindItem3(item: Any?, view: ItemHolder2, model: PagingItem) {
        val account = lines.firstOrNull { it.second === model }?.first ?: return
        AccountTabsActivity.routeToScreen(requireContext(), account, model.viewType)
    }

    private companion object {
        const val ACCOUNT_LINE = -5501
        const val CARDS_M = -5512
        const val CARDS_M_1 = -5513
    }
}
