/*
 * Stats for one category id between two dates: money, optional category object, percent and
 * transaction count, zero by default.
 */
package app.ui

import java.io.Serializable

data class PfmCategoryStats(
        val categoryId: String,

        val dateStart: SmartDate,

        val dateEnd: SmartDate,

        var money: Money2,

        var pfmCategory: TransactionCategory? = null,

        var percent: Double? = null,

        var transactionsCount: kotlin.Int = 0) : Serializable
