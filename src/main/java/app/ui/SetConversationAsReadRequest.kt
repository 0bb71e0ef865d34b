/*
 * Marks a conversation as read by its id. parse returns only the outcome of parsing with a fresh
 * ErrorResponseHandler, with no callback, and getParser and getTypedResponse declare the same
 * handler type.
 */
package app.ui

import org.xml.sax.InputSource

class SetConversationAsReadRequest(url: String = MailApiCalls.messagingUrl, conversationId: Int) : BaseRequest(url) {

    override fun getParser(): XmlResponseParser<*>? =
        ErrorResponseHandler()

    override fun getTypedResponse(): XmlWebService<out BaseResponse<*>>? =
        ErrorResponseHandler()

    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "set_conversation_as_read")
        addRequestParameter("conversationid", conversationId)
    }

    override fun parse(source: InputSource): Boolean {
        return IndicatorDrawer.parseXml(ErrorResponseHandler(), source, this)
    }
}
