/*
 * GET request to pending_transactions.html that carries the web id. Gson parses the reply into an
 * ObjectCollection of TransactionItem entries.
 */
package app.ui

class PendingTransactionsRequest(url: String = URL, webId : String) : SimpleRequest( url ) {

    override fun getMethod(): WebServiceRequest.HttpMethod {
        return WebServiceRequest.HttpMethod.GET
    }

    override fun getParser(): XmlResponseParser<out ParsedResponse>
            = GsonResponseParser(ObjectCollection::class.java)

    init {
        addRequestParameter( "webid", webId )
    }

    companion object {

        const val URL = "pending_transactions.html"

    }

}
