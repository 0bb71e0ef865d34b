package app.ui

import io.reactivex.functions.Function

/**
 * After a successful "check all" request, the cached PFM accounts it covered ([account], or every
 * selected account when null) have no operation left to check.
 */
class CheckAllMapper(private val repository: PfmRepository, private val account: BankAccount2?) :
    Function<StreamResult, StreamResult> {
    override fun apply(result: StreamResult): StreamResult {
        if (result is SuccessResponse) {
            val accounts = if (account != null) listOf(repository.findAccount(account))
            else repository.getAccounts().filter { it.isSelected == true }
            accounts.forEach { it.notPointedOperationsCount = 0 }
        }
        return result
    }
}
