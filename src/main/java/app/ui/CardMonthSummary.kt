/*
 * Serializable record of a card's amount for a month; every field nullable.
 */
package app.ui

import java.io.Serializable

class CardMonthSummary(
    val card: CardAccount?,
    val month: SmartDate?,
    val currentOrPreviousMonth: String?,
    val amount: Money2?
): Serializable
