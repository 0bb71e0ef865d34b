package app.ui

/**
 * Screen hosting [AccountsFragment], titled "Comptes".
 */
class AccountsTab: BaseActivity2<AccountsFragment>(AccountsFragment::class.java, AccountsTabTitle)
