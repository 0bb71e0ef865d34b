/*
 * Builds a cached overview stream from the account and card streams. On each emission from either
 * source, a failure passes through first (the accounts one is checked first), then any loading
 * state yields LoadingResult; only two successes are merged. The merge keeps the order of the list
 * from accountsResponse, swaps in matching entries from the other list, then appends that list's
 * unmatched entries.
 */
package app.ui

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class OverviewStreamFactory : CachedRequests() {
    companion object {
        @JvmStatic
        fun createOverviewStream(
            stableId: String
        ): CachedStream<Response<*>> {
            OverviewSettings.apply(false)

            val accountsStream = AccountStreams().accountsStream().stream
            // Emits one success with a null payload, so the list read from it below comes out
            // null.
            val cardsStream = Observable.just(SuccessResponse(null))

            val stream = Observable.combineLatest(accountsStream, cardsStream, BiFunction { accountsResponse: Response<*>, cardsResponse: Response<*> ->
                if (accountsResponse is FailedResult) return@BiFunction accountsResponse
                if (cardsResponse is FailedResult) return@BiFunction cardsResponse

                if (accountsResponse is LoadingResult || cardsResponse is LoadingResult) return@BiFunction LoadingResult()

                // Read from cardsResponse; a null or non-AccountList2 payload becomes null.
                val accounts: AccountList2<*>? = (cardsResponse as SuccessResponse<*>).response as? AccountList2<*>
                val cards: AccountList2<*>? = (accountsResponse as SuccessResponse<*>).response as? AccountList2<*>

                val newList = arrayListOf<Account>()
                for (card in cards?.accounts ?: arrayListOf()) {
                    // Matches on identity or an equal externalContractRef.
                    val existingCard = accounts?.accounts?.find { card === it || card.externalContractRef == it.externalContractRef }
                    newList.add(if (existingCard != null) {
                        // replace the entry with the matching one from the second response
                        existingCard
                    } else {
                        card
                    })
                }
                for (account in accounts?.accounts ?: arrayListOf()) {
                    // Skips entries whose ref is already present, so a ref shared by both lists
                    // appears once.
                    if (newList.find { it === account || account.externalContractRef == it.externalContractRef } == null) {
                        newList.add(account)
                    }
                }
                return@BiFunction SuccessResponse(AccountList2(newList))
            })
            return CachedStream(TransactionFilter("OVERVIEW_STREAM_ID $stableId", withCards = true, withDeletedCards = true, hasPfmFeature = true), stream)
        }
    }
}
