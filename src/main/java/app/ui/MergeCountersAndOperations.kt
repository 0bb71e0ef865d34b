/*
 * Zips account counters with an operations page and sets the page's totalCount from the counters.
 * The unchecked flag selects the unchecked count; otherwise the to-categorize count is used.
 */
package app.ui

import io.reactivex.functions.BiFunction

class MergeCountersAndOperations(private val unchecked: Boolean) : BiFunction<StreamResult, StreamResult, StreamResult>{
    override fun apply(t: StreamResult, u: StreamResult): StreamResult {
        return when{
            t is SuccessResponse && u is SuccessResponse    -> {
                val counts = t.response as PfmAccountsCountersResponse
                val result = u.response as PfmOperationsResponse
                result.totalCount = if (unchecked) counts.uncheckedOperationsCount else counts.toCategorizeOperationsCount
                SuccessResponse(result)
            }
            // Errors are checked only after the both-success case. An error in t takes precedence
            // over one in u, and any other mix yields LoadingResult.
            t is ReactiveStreamError                              -> t
            u is ReactiveStreamError                              -> u
            else                                                  -> LoadingResult()
        }
    }
}
