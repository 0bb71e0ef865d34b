/*
 * Orders BankAccount2 items ascending by their category code position, so lower positions come
 * first.
 */
package app.ui

import java.util.Comparator

/**
 * Comparator to sort [BankAccount2] by category.
 */
class BankAccountCategoryComparator<T : Any?> : Comparator<T> {
    /**
     * Compare two objects.
     */
    override fun compare(transaction: T, otherTransaction: T): Int {
        // A missing category code counts as position 1; e.g. positions 3 and 1 give 3.compareTo(1)
        // > 0, placing the first item after the second.
        val category1: Int? =
            (transaction as BankAccount2).categoryCode?.position ?: 1

        val category2: Int? =
            (otherTransaction as BankAccount2).categoryCode?.position ?: 1

        return if (category1 == category2) {
            0
        } else when (category1) {
            null -> -1
            else -> when (category2) {
                null -> 1
                else -> category1.compareTo(other = category2)
            }
        }
    }
}
