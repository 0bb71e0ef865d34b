package app.ui

/**
 * Sends only mode and webservice; the reply is handled as a string response.
 */
class SubscribeRequest(url: String = MailApiCalls.messagingUrl) : BaseRequest(url) {

    override val parser: XmlResponseParser?
        get() = StringResponseHandler()

    override val webService: XmlWebService<out PayloadWrapper<*>>?
        get() = StringResponseHandler()

    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "subscribe")
    }
}
