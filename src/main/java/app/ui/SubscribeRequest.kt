/*
 * Calls the subscribe web service on the messaging URL and reads the response with a new
 * StringResponseHandler.
 */
package app.ui

class SubscribeRequest(url: String = MailApiCalls.messagingUrl) : BaseRequest(url) {

    override fun getParser(): XmlResponseParser<*> = StringResponseHandler()

    override fun getTypedResponse(): XmlWebService<*> = StringResponseHandler()

    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "subscribe")
    }
}
