package app.ui

/**
 * Screen hosting [AccountsFragment], titled "Comptes".
 */
class AccountsTab: SingleFragmentActivity4(AccountsFragment::class.java, AccountsTabTitle)
