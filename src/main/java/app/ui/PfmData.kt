/*
 * Serializable holder for category data, category statistics and an optional, mutable period
 * selection.
 */
package app.ui

import java.io.Serializable

data class PfmData(val pfmCategories: List<TransactionCategory>,
                   val pfmCategoryStatsList: List<PfmCategoryStats>,
                   var pfmPeriodContainer: PeriodSelection? = null)
    : Serializable
