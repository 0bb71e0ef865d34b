/*
 * Requests a session ID, by default from the getSessionID resource path, sending _wsversion 1 and
 * reading the reply through a StringResponseHandler.
 */
package app.ui

import com.cic_prod.bad.R
import org.xml.sax.InputSource

/**
 * Web service request for an application session.
 */
class SessionRequest(
    wsPath: String = EIApplication.getInstance().getString(R.string.getSessionID),
    private val listener: ServiceCallback? = null
) : BaseRequest(wsPath, listener) {

    init {
        addRequestParameter("_wsversion", "1")
    }

    override fun getTypedResponse(): XmlWebService<*> =
        StringResponseHandler()

    /**
     * This cast succeeds only while the handler from getTypedResponse also implements
     * XmlResponseParser; otherwise it throws ClassCastException.
     */
    override fun getParser(): XmlResponseParser<*> =
        typedResponse as XmlResponseParser<*>

    /**
     * The result is true only when IndicatorDrawer.parseXml accepts the source.
     */
    override fun parse(src: InputSource): Boolean {
        return if (IndicatorDrawer.parseXml(
                typedResponse,
                src,
                this
            )
        ) {
            publishHandler.post { listener }
            true
        } else {
            false
        }
    }
}
