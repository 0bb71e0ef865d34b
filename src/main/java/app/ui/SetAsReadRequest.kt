/*
 * Marks one mail as read on the messaging service. parse only reports whether a new
 * ErrorResponseHandler2 could parse the response and notifies no listener.
 */
package app.ui

import org.xml.sax.InputSource

class SetAsReadRequest(url: String = MailApiCalls.messagingUrl, mailId: Int) : BaseRequest(url) {

    override fun getParser(): XmlResponseParser<*>? =
        ErrorResponseHandler2()

    override fun getTypedResponse(): XmlWebService<out BaseResponse<*>>? =
        ErrorResponseHandler2()

    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "set_as_read")
        addRequestParameter("mail_id", mailId)
    }

    override fun parse(source: InputSource): Boolean {
        return IndicatorDrawer.parseXml(ErrorResponseHandler2(), source, this)
    }
}
