package app.ui

import org.xml.sax.InputSource

class SetAsReadRequest(url: String = MailApiCalls.messagingUrl, mailId: Int) : BaseRequest(url) {

    override val parser: XmlResponseParser?
        get() = ErrorResponseHandler2()

    override val webService: XmlWebService<out PayloadWrapper<*>>?
        get() = ErrorResponseHandler2()

    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "set_as_read")
        addRequestParameter("mail_id", mailId)
    }

    /**
     * No listener is taken, so the caller learns the outcome only from this boolean.
     */
    override fun parse(source: InputSource): Boolean {
        return IndicatorDrawer.parseXml(ErrorResponseHandler2(), source, this)
    }
}
