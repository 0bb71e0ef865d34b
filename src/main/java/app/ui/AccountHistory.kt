/*
 * Serializable holder pairing one account with optional transaction lists and a card summary.
 */
package app.ui

import java.io.Serializable

data class AccountHistory(
    val account: Account,
    val operations: ArrayList<out Transaction>? = null,
    val operationsWithInformation: ArrayList<out Transaction>? = null,
    val cardHolder: CardMonthSummary? = null
) : Serializable
