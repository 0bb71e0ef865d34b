package app.ui

import android.os.Bundle

/**
 * The accounts overview of the Accounts tab: the accounts list (AccountStreams.accountsStream), one
 * line an account with its name and balance. A tap opens the account as the Home widget does.
 * Loading, error with retry and the empty state come from [AccountsLoaderFactory].
 */
class AccountsFragment : RecyclerFabFragment() {

    private var accounts: List<Account> = emptyList()
    private var lines: List<Pair3<String?, Money2?>> = emptyList()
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

    /** Shows the accounts last loaded. */
    fun reloadAccounts() {
        lines = accounts.map { Pair3(it.name, it.getAmount(false)) }
        replaceItems(ArrayList(lines.map { PagingItem(ACCOUNT_LINE, it, true) }), true)
    }

    override fun createHolder(viewType: Int): BaseItemView = BadTextViewHolder(context)

    override fun bindItem3(item: Any?, view: ItemHolder2, model: PagingItem) {
        val account = accounts.getOrNull(lines.indexOfFirst { it === item }) ?: return
        AccountTabsActivity.routeToScreen(requireContext(), account, null)
    }

    private companion object {
        const val ACCOUNT_LINE = -5501
    }
}
