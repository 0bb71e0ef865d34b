/*
 * Lists a loan's instalments by requesting the same loan stream as the characteristics tab and
 * reading the Loan's echeances out of a DetPretResponse.
 */
package app.ui

/**
 * Lists the instalments of a loan account.
 */
class AccountMovementsFragment : AccountOperationsFragment() {

    override fun getTitleText(): String? {
        return account?.name
    }

    override fun getHeaderConfig(): OperationsHeaderModel? {
        // No header is shown when the amount is null.
        val amount = account?.getAmount(false) ?: return null
        return OperationsHeaderModel(amount)
    }

    override fun createRequest(forceRefresh: Boolean): CachedStream {
        return LoanProvider.getLoanStream(account)
    }

    override fun getOperationsOf(response: Any?): ArrayList<out Transaction> {
        return if (response is DetPretResponse) {
            (response.objects as Loan).echeances as ArrayList<Transaction>
        } else {
            super.getOperationsOf(response)
        }
    }

    companion object
}
