/*
 * Request to ENCCPT2.html for a web id and month at web-service version 2. Each call to
 * getTypedResponse or getParser returns a new CardListHandler.
 */
package app.ui

class EncryptedPaymentRequest(url: String = URL, webId: String, month: String) : BaseRequest(url) {

    init {
        addRequestParameter( "webid", webId )
        addRequestParameter( "mois", month )
        addRequestParameter("_wsversion", "2");
    }

    override fun getTypedResponse(): CardListHandler {
        return CardListHandler()
    }

    override fun getParser(): CardListHandler {
        return CardListHandler()
    }

    companion object {

        private const val URL = "ENCCPT2.html"

    }

}
