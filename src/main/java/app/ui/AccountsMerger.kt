/*
 * Joins an account-list result with a settings result, stamping each account with the settings'
 * checking flag and the constructor's aggregation flag once both succeed.
 */
package app.ui

class AccountsMerger(private val hasAggregation: Boolean) : Combiner<StreamResult, StreamResult, StreamResult> {
    override fun combine(firstInfo: StreamResult, secondInfo: StreamResult): StreamResult =
            when {
                firstInfo is SuccessResponse && secondInfo is SuccessResponse -> {
                    val checkingAccountActivated = (secondInfo.response as RePfmSettings).isCheckingActivated

                    val accounts = (firstInfo.response as AccountList2<BankAccount2>).accounts.onEach {
                        it.setHasChecking(checkingAccountActivated)
                        it.setHasAggregation(hasAggregation)
                    }

                    SuccessResponse(AccountList2(accounts))
                }

                // An error in the first result wins over one in the second; any other mix, such as
                // a success paired with loading, yields loading.
                firstInfo is ErrorResponse -> firstInfo

                secondInfo is ErrorResponse -> secondInfo

                else -> LoadingResult()
            }
}
