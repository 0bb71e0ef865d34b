/*
 * After a successful result, marks operations as seen. It clears the not-pointed counter on
 * selected accounts, sets cached PfmOperations to checked, then pushes a REFRESH state to the
 * affected streams. A null account applies this to every selected account and every cached
 * operation. Errors and loading results return at once with no side effects.
 */
package app.ui

import io.reactivex.functions.Function

class ClearAccountOperations(private val repository: PfmRepository, private val account: Account?) : Function<StreamResult, StreamResult>{
    override fun apply(t: StreamResult): StreamResult {

        if (t !is SuccessResponse)
            return t

        repository.getAccounts().filter { it.isSelected && (account === null || account.webid == it.webid) }.forEach {
            it.notPointedOperationsCount = 0
        }

        repository.getCachedEntries("PFM_TRANSACTIONS_CACHE_ID")
                .map { it as OperationsResponse }
                .flatMap { it.operations }
                .filterIsInstance<PfmOperation>()
                .filter { account === null || it.belongsToAccount(account) }
                .forEach {
                    // Only operations whose state actually changes get the changed flag, so ones
                    // that were already checked are not redisplayed as changed.
                    if(!it.isChecked) {
                        it.checkedStateHasChangedSinceLastDisplay = true
                        it.isChecked = true
                    }
                }

        StreamCache.stateSubjects.keys.let { notifications ->
            val ids = TransactionFilter.filterLabelChanges(notifications.toList()) + notifications.toList().filter { it.id == "NOTIFICATIONS_STREAM_ID" }
            StreamCache.emitState(ResultWrapper(RefreshState.REFRESH), ids)
        }

        return t
    }
}
