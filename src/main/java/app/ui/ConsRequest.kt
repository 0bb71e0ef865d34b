/*
 * Requests CONS.html by default with web-service version 1, and parses the response with a fresh
 * AdvisorResponseHandler.
 */
package app.ui

class ConsRequest(url: String = "CONS.html") : BaseRequest(url) {
    init {
        addRequestParameter("_wsversion", "1")
    }

    override fun getParser(): XmlResponseParser<*>? =
        AdvisorResponseHandler()

    override fun getTypedResponse(): XmlWebService<out BaseResponse<*>>? =
        AdvisorResponseHandler()
}
