/*
 * Searches PFM transactions through PfmRepository for one account and one day, with an optional
 * label, amount range and page offset. It also builds text keys for such searches.
 */
package app.ui

import io.reactivex.Observable

class PfmSearch : PfmRepository() {

    companion object {
        /**
         * Runs the same search with no amount bounds.
         */
        fun searchAccount(input: String?, account: Account?, date: CalendarDate?, analyticsQuery: String?): Observable<LinkResponse> {
            return searchAccountWithAmounts(input, account, date, analyticsQuery, null, null)
        }

        fun searchAccountWithAmounts(input: String?, account: Account?, date: CalendarDate?, analyticsQuery: String?, amountGreaterThan: Double?, amountLessThan: Double?): Observable<LinkResponse> {
            // The input is the page key: a whole number such as "20" is the offset of the page asked
            // for; null, blank or text leave it null and ask for the first page.
            var offset: Int? = null
            if (input != null) {
                try {
                    offset = java.lang.Integer.parseInt(input)
                } catch (e: Throwable) {
                    // not a number: the first page
                }
            }
            // The single date is used as both the start and the end, so each search covers one
            // day. The account must be a PfmAccount.
            return PfmRepository().getTransactionsStream(
                null,
                TransactionType.deferred,
                startDate = date,
                endDate = date,
                category = null,
                account = account as PfmAccount,
                label = analyticsQuery,
                offset = offset,
                amountMin = amountGreaterThan,
                amountMax = amountLessThan
            ).stream.flatMap({ pfmSettingsResponseLinkResponse ->
                if (pfmSettingsResponseLinkResponse is LinkResponseSuccess) (pfmSettingsResponseLinkResponse as LinkResponseSuccess).response
                // Each response, success or not, is passed on unchanged, without delaying errors
                // and with no limit on concurrent inner streams.
                Observable.just(pfmSettingsResponseLinkResponse)
            }, false, Integer.MAX_VALUE, Observable.bufferSize())
        }

        fun buildStreamRequest(account: Account?, date: CalendarDate?, amount: String?, label: String?): TransactionFilter {
            // A null account or date appears as the word null. For example, no account or date,
            // amount "12" and label "rent" give "PFM_SEARCH_OPERATIONS_HOT_STREAM_ID account null
            // date null amount 12 label rent".
            return TransactionFilter(
                id = "PFM_SEARCH_OPERATIONS_HOT_STREAM_ID account " + (if (account != null) account.webid else null) + " date " + (if (date != null) date.formatDate() else null) + " amount " + amount + " label " + label
            )
        }

        fun balanceStreamKey(balance: String): String {
            // Strips every dot and every comma, so "1.234,56" becomes "123456".
            return balance.replace(".", "", false).replace(",", "", false)
        }
    }
}
