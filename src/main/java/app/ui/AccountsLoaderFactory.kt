package app.ui

import com.cic_prod.bad.R

/**
 * Builds the callback that handles the accounts stream of [AccountsFragment]:
 * error with retry, loading shimmer, empty state and the loaded accounts.
 */
internal class AccountsLoaderFactory(private val owner: AccountsFragment) : () -> EventDispatcher {
    override fun invoke(): EventDispatcher {
        val errorHandling = ErrorPresenter(owner, errorAction = { owner.refreshAccounts() })
        val loading = VersionGatedFragment(owner, R.layout.re_fragment_account_overview_shimmer)
        // Empty when the response is not an AccountList2 or holds no accounts.
        val empty = EmptyStateDelegate(owner, { _, exchange ->
            val list = (exchange.response as? AccountList2<*>)?.accounts
            list.isNullOrEmpty()
        })
        return object : EventDispatcher(errorHandling, loading, empty) {
            override fun handleEvent(key: StreamKey, exchange: SuccessResponse) {
                // This cast throws if a non-empty response is not an AccountList2. Accounts are
                // stored before reloadAccounts runs.
                val exchange2 = exchange.response as AccountList2<*>
                owner.onAccountsLoaded(exchange2)
                owner.reloadAccounts()
            }
        }
    }
}
