/*
 * Builds a filtered transaction search for the user and stores it as the service's request. Each
 * optional filter is converted to the form the API call takes, and null filters stay null.
 */
package app.ui

internal class OperationSearchAction(
    private val type: TransactionType?,
    private val typeExclude: TransactionType?,
    private val dateStart: CalendarDate?,
    private val dateEnd: CalendarDate?,
    private val pfmCategory: TransactionCategory?,
    private val currentOffset: Int?,
    private val account: BankAccount2?,
    private val card: ReferenceOrder?,
    private val ongoingMonth: String?,
    private val unchecked: Boolean?,
    private val toCategorized: Boolean?,
    private val amountMin: Double?,
    private val amountMax: Double?,
    private val amount: Double?,
    private val label: String?
) : (UserApiService) -> Unit {

    override fun invoke(webService: UserApiService) {
        val stringDateStart = dateStart?.formatDate()
        val stringDateEnd = dateEnd?.formatDate()
        val stringCategory = pfmCategory?.id
        // Adds 50 to the current offset, e.g. 100 becomes 150; a null offset stays null.
        val requestOffset = currentOffset?.let { it + 50 }
        // Card and account ids are prefixed with the user id and a hyphen, e.g. user u1 and key k
        // give u1-k. When toCategorized is true, "uncategorized" replaces the category id, and
        // only an unchecked value of true sets the state filter.
        webService.single = webService.userApi.getTransactions(
            webService.userId,
            card?.let { "${webService.userId}-${it.referenceKey}" },
            if (toCategorized == true) "uncategorized" else stringCategory,
            dateStart = stringDateStart,
            dateEnd = stringDateEnd,
            offset = requestOffset,
            accountIdList = account?.let { "${webService.userId}-${it.webid}" },
            type = type,
            typeExclude = typeExclude,
            ongoingMonth = ongoingMonth,
            state = if (unchecked == true) CheckState.unchecked else null,
            amountMin = amountMin, amountMax = amountMax, amount = amount, label = label)
    }
}
