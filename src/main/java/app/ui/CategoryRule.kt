package app.ui

import com.cic_prod.bad.R

import java.io.Serializable

/**
 * Categorization rule of transactions.
 *
 * @property [id] Identifier of the rule.
 */
data class CategoryRule(
    val id: String? = null,
    val expression: String,
    val categoryId: String,
    var category: TransactionCategory? = null,
    val totalTransactionsLinked: Int = 0
) : Serializable {

    companion object Helper {
        /**
         * Returns a String specifying the number of transactions linked to a [CategoryRule].
         */
        fun formatTransactionCount(count: Int): String {
            val application = EIApplication.instance

            // Only counts above 1 use the plural text, so 0 and 1 both use the singular one; the
            // count fills the "number" placeholder.
            return StringFormatter(application.getString(if (count > 1) R.string.category_rules_item_transaction_other else R.string.category_rules_item_transaction_one))
                .addArgument("number", count.toString())
                .build()
                .toString()
        }
    }
}
