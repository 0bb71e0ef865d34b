/*
 * Wraps a mutable list of accounts, typed to one Account subtype.
 */
package app.ui

data class AccountList2<T: Account>(
    val accounts: ArrayList<T>
)
