/*
 * Counts operations of the selected accounts only: uncategorized ones always, not-pointed ones
 * only when checking is available.
 */
package app.ui

object SelectedAccountsCounts : Mapper<StreamResult, StreamResult> {
    override fun map(data: StreamResult): StreamResult = when (data) {
        is SuccessResponse -> {
            val selectedAccounts = (data.response as AccountList2<BankAccount2>).accounts.filter(BankAccount2::isSelected)

            // Only the first selected account's flag decides, and no selection gives false;
            // accounts with 3 and 4 uncategorized and 1 and 2 not-pointed operations give 7 and 3,
            // or 7 and 0 without checking.
            val canLinkAccountWithChecking = selectedAccounts.firstOrNull()?.hasChecking() ?: false

            val uncategorizedPtfOperations = selectedAccounts.sumBy(BankAccount2::getNotCategorizedOperationsCount)

            val uncategorizedCaOperations = if (canLinkAccountWithChecking) {
                selectedAccounts.sumBy(BankAccount2::getNotPointedOperationsCount)
            } else {
                0
            }

            SuccessResponse(OperationCounts(uncategorizedPtfOperations, uncategorizedCaOperations))
        }

        is ErrorResponse -> data
        is LoadingResult -> data
        else -> data
    }
}
