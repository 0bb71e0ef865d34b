package app.ui

/**
 * Lists the instalments of a loan account.
 */
class AccountMovementsFragment : OperationsBaseFragment() {

    override fun title(): String? {
        val account = currentAccount()
        return account?.name
    }

    override fun headerAmount(): AmountHeader? {
        // No header is shown when there is no current account or it has no amount.
        val amount = currentAccount()?.getAmount(false) ?: return null
        return AmountHeader(amount)
    }

    override fun buildRequest(forceRefresh: Boolean): RequestStream {
        return LoanProvider.getLoanStream(currentAccount())
    }

    override fun extractOperations(response: Any?): ArrayList<out Operation>? {
        // Loan responses list their echeances. Any other response falls back to the base
        // extraction.
        return if (response is DetPretResponse) {
            (response.objects as Loan).echeances as ArrayList<Operation>
        } else {
            super.extractOperations(response)
        }
    }

    companion object
}
