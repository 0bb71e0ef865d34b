/*
 * Lists one account's card operations: the title and header come from the account, and the
 * transactions are taken from the CreditCard inside an ICardXmlResponse. Any other response type
 * goes to the parent.
 */
package app.ui

class AccountDetailsProvider: AccountOperationsFragment()
{
    override fun getTitleText(): String? = account?.name

    override fun getHeaderConfig(): OperationsHeaderModel?
    {
        return account?.getAmount(false)?.let { amount -> OperationsHeaderModel(amount, true, null) }
    }

    override fun createRequest(forceRefresh: Boolean): CachedStream
    {
        return AccountStreams().iCardStream(account, "CARD_OPERATIONS")
    }

    override fun getOperationsOf(response: Any?): ArrayList<out Transaction>
    {
        if(response is ICardXmlResponse) return (response.objects!! as CreditCard).transactions as ArrayList<Transaction>
        return super.getOperationsOf(response)
    }

    override fun getResponseKey(result: SuccessResponse): String?
    {
        // Null unless the response is an ICardXmlResponse whose activity message is non-blank.
        return (result.response as? ICardXmlResponse)?.let { response ->
            (response.objects!! as CreditCard).activityMsg.takeIf { value -> value != null && !value.isBlank() }
        }
    }
}
