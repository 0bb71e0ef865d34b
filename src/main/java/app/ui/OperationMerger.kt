/*
 * Merges two LinkResponses into one by joining the transactions of their PfmSettingsResponse
 * payloads. As a BiFunction it can serve as an RxJava combiner; apply only delegates to
 * mergeResponses.
 */
package app.ui

import io.reactivex.functions.BiFunction
import java.util.ArrayList
import java.util.Collections

object OperationMerger : BiFunction<LinkResponse, LinkResponse, LinkResponse> {

    override fun apply(res1: LinkResponse, res2: LinkResponse): LinkResponse {
        return mergeResponses(res1, res2)
    }

    fun mergeResponses(res1: LinkResponse, res2: LinkResponse): LinkResponse {
        // Errors are checked in order: an ErrorResponse in res1 wins, then one in res2, then any
        // ErrorResponse2 becomes a new ErrorResponse2. A success without a PfmSettingsResponse
        // adds no operations.
        if (res1 is ErrorResponse) {
            return res1
        }

        if (res2 is ErrorResponse) {
            return res2
        }

        if (res1 is ErrorResponse2 || res2 is ErrorResponse2) {
            return ErrorResponse2()
        }

        val operation1: LinkResponseSuccess? = res1 as? LinkResponseSuccess
        val operation2: LinkResponseSuccess? = res2 as? LinkResponseSuccess
        val pfmSettingsResponse1: PfmSettingsResponse? = operation1?.response as? PfmSettingsResponse
        val pfmSettingsResponse2: PfmSettingsResponse? = operation2?.response as? PfmSettingsResponse
        val operations: ArrayList<Transaction> = ArrayList()

        operations.addAll(pfmSettingsResponse2?.operations ?: emptyList())

        operations.addAll(pfmSettingsResponse1?.operations ?: emptyList())

        // newest first
        val comparator = Comparator<Transaction> { transaction, t1 ->
            compareValues(
                t1.date.date,
                transaction.date.date
            )
        }

        // Collections.sort is stable, so among operations with equal dates, those from res2 stay
        // ahead of those from res1.
        if (operations.size > 1) {
            Collections.sort(operations, comparator)
        }

        // The counts are added, with a missing side counting as 0, so 20 and 5 give 25. The
        // pagination key and the settings come from res1 only.
        val pfmSettingsResponse = PfmSettingsResponse((pfmSettingsResponse1?.totalCount ?: 0) + (pfmSettingsResponse2?.totalCount ?: 0), operations, pfmSettingsResponse1?.paginationKey, pfmSettingsResponse1?.settings)

        return LinkResponseSuccess(pfmSettingsResponse)
    }

}
