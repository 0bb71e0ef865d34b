/*
 * Merges a RIB/IBAN list response with an accounts response: a failure is passed through, two
 * successes become list entries tagged with their account's category, sorted and grouped by
 * category, and anything else yields a loading result.
 */
package app.ui

object RibIbanCombiner : Combiner<StreamResult, StreamResult, StreamResult> {

    override fun combine(o1: StreamResult, o2: StreamResult): StreamResult {
        return combineResponses(o1, o2)
    }

    fun combineResponses(tribunalResponse: StreamResult, accountsResponse: StreamResult): StreamResult {
        val results = arrayOf(tribunalResponse, accountsResponse)
        return when {
            // If both failed, the tribunal response is returned because it comes first in the
            // array.
            results.any { it is FailedResult } -> {
                results.first { it is FailedResult }
            }
            tribunalResponse is SuccessResponse && accountsResponse is SuccessResponse -> {
                val accounts: List<Account> = (accountsResponse.response as AccountsResponse<*>).accounts
                val tribunalList = (tribunalResponse.response as UncategorizedRibIbanListResponse).objects.orEmpty()
                val result = tribunalList.map { list ->
                    val account = accounts.firstOrNull { account -> account.webid == list.webid }
                    // Entries with no account of the same webid get a null category name and code;
                    // the entries themselves are changed in place.
                    list.categoryName = account?.categoryName
                    list.categoryCode = account?.categoryCode
                    list
                }.sortedWith(Comparator<BankAccount> { obj1, obj2 ->
                    val i1 = obj1.categoryCode?.position
                    val i2 = obj2.categoryCode?.position
                    // Null positions sort before all others, so positions 2, null, 1 are ordered
                    // null, 1, 2.
                    if (i1 == i2) 0
                    else if (i1 == null) -1
                    else if (i2 == null) 1
                    else i1.compareTo(i2)
                })

                val groupedByCategory = mutableMapOf<String, MutableList<BankAccount>>()

                for (item in result) {
                    // Null names are grouped under the empty string; the map keeps insertion
                    // order, so the groups follow the sort.
                    groupedByCategory.getOrPut(item.categoryName ?: "") { mutableListOf() }.add(item)
                }

                SuccessResponse(RibIbanMap(groupedByCategory))
            }
            else -> LoadingResult()
        }
    }
}
