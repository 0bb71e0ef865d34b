package app.ui

/** The line under an account's name in the Home widget: its owner, else its number. */
fun AppHelpers.Companion.accountSubtitle(account: Account): String = account.owner ?: account.accountNumber ?: ""

/** An account opens its detail screen when it has the webid its detail is requested by. */
fun AppHelpers.Companion.isDetailable(account: Account): Boolean = !account.webid.isNullOrEmpty()

/** The text with each word capitalised, as account names are shown (see [toTitleCase]). */
fun CharSequence.toTitleCase(): String = toTitleCase(this)

/**
 * Binds the retraction (withdrawal) button of a characteristics page: [bind] gets the button, its
 * label and the account only when all three are present.
 */
fun AppHelpers.Companion.bindRetraction(retraction: Retraction?, label: String?, account: Account?, bind: (Retraction, String, Account) -> Unit) {
    if (retraction != null && label != null && account != null) bind(retraction, label, account)
}
