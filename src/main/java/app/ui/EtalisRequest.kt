package app.ui

/**
 * Asks the Etalis list service for the pending-operation counts of the given accounts; the reply
 * is read into an AccountList, as for StateListRequest.
 */
class EtalisRequest(accountBankingCodes: List<String?>) : SimpleRequest("WSListeEtalis.aspx") {
    init {
        addRequestParameter("accountBankingCodes", accountBankingCodes)
    }

    override fun getParser(): XmlResponseParser<*> = StateListRequest().parser
}
