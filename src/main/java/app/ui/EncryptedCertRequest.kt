/*
 * Request to ENCCRT2.html for one entry, chosen by web id, month and order number. It uses
 * web-service version 2 and parses the reply into a CardOperationsHandler.
 */
package app.ui

class EncryptedCertRequest(url: String = URL, webId: String, order : Int, month: String) : BaseRequest(url) {

    init {
        addRequestParameter( "webid", webId )
        addRequestParameter( "mois", month )
        // order is sent as its decimal text, so 3 becomes "3".
        addRequestParameter( "ordre", order.toString() )
        addRequestParameter("_wsversion", "2");
    }

    /**
     * Each call builds a new CardOperationsHandler, keeping parse state apart between calls.
     */
    override fun getTypedResponse(): CardOperationsHandler {
        return CardOperationsHandler()
    }

    /**
     * getParser also returns a new handler on each call; it is a separate instance from the one
     * getTypedResponse returns.
     */
    override fun getParser(): CardOperationsHandler {
        return CardOperationsHandler()
    }

    companion object {

        private const val URL = "ENCCRT2.html"

    }

}
