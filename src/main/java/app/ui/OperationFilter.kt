/*
 * Lists four ways of selecting operations: spendings, incomes, both, or PFM_CATEGORY.
 */
package app.ui

enum class OperationFilter {
    ONLY_SPENDINGS, ONLY_INCOMES, INCOMES_AND_SPENDINGS, PFM_CATEGORY
}
