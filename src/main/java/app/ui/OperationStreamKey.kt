package app.ui

/**
 * Which stream and cache keys an operation update touches, under the names OperationFormFragment
 * calls; the matching itself is TransactionFilter's (its Filters companion).
 */
object OperationStreamKey {
    fun filterOperationKeys(keys: List<StreamKey>, operation: PfmOperation): List<TransactionFilter> =
        TransactionFilter.filterByOperation(keys, operation)

    fun filterLabelChanges(keys: List<StreamKey>): List<TransactionFilter> =
        TransactionFilter.filterLabelChanges(keys)

    fun filterCategoryKeys(keys: List<StreamKey>, from: TransactionCategory?, to: TransactionCategory?): List<TransactionFilter> =
        TransactionFilter.filterByCategoryChange(keys, from, to)

    fun filterCategoryChanges(keys: List<StreamKey>): List<TransactionFilter> =
        TransactionFilter.filterCategoryChanges(keys)

    /** Keys invalidated when an operation's checked state becomes [checked]. */
    fun filterCheckedKeys(keys: List<StreamKey>, checked: Boolean): List<TransactionFilter> =
        TransactionFilter.filterUnchecked(keys, checked)
}
