/*
 * Builds, on each invoke, a callback that feeds account lists into the overview fragment, pairing
 * it with an error presenter whose retry reloads accounts and a version-gated shimmer layout.
 */
package app.ui

import com.cic_prod.bad.R

private class AccountsLazy(private val fragment: AccountOverviewFragment) :
    () -> AccountsLazy.AccountsCallback {
    override fun invoke(): AccountsCallback {
        return AccountsCallback(
            this,
            ErrorPresenter(
                fragment,
                { fragment.reloadAccounts() }
            ),
            VersionGatedFragment(fragment, R.layout.re_fragment_account_overview_shimmer)
        )
    }

    class AccountsCallback(
        val owner: AccountsLazy,
        eventListener: EventListener,
        actionHandler: ActionHandler
    ) : EventDispatcher(eventListener, actionHandler) {
        override fun handleEvent(key: StreamKey, successResponse: SuccessResponse) {
            // The response must be an AccountList2; any other type throws a ClassCastException.
            val accounts = (successResponse.response as AccountList2<*>).accounts

            owner.fragment.updateAccounts(accounts)
        }
    }
}
