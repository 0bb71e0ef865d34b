package app.ui

/** The line under an account's name in the Home widget: its owner, else its number. */
fun AppHelpers.Companion.accountSubtitle(account: Account): String = account.owner ?: account.accountNumber ?: ""

/** An account opens its detail screen when it has the webid its detail is requested by. */
fun AppHelpers.Companion.isDetailable(account: Account): Boolean = !account.webid.isNullOrEmpty()

/** The text with each word capitalised, as account names are shown (see [toTitleCase]). */
fun CharSequence.toTitleCase(): String = toTitleCase(this)

/** The same rule as AccountsStreams' eligible accounts: a current (deposit) account. */
fun AppHelpers.Companion.isAccountEligible(account: Account): Boolean =
    account.categoryCode == Account.AccountCategory.DEPOT

/** The account's operations are requested by its webid, so an action on all of them needs one. */
fun AppHelpers.Companion.isValidAccount(account: Account): Boolean = !account.webid.isNullOrEmpty()
