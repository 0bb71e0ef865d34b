/*
 * Builds a get_bank_parameters web-service request and, once the XML response parses, hands the
 * parsed bank parameters to the listener through publishHandler. getParser and getTypedResponse
 * each return a fresh BankParametersHandler, and parse creates its own instance.
 */
package app.ui

import org.xml.sax.InputSource

class BankParametersRequest(url: String, flag: Boolean, var listener: ErrorCallback?) : BaseRequest(url, listener) {

    override fun getTypedResponse(): XmlWebService<*> = BankParametersHandler()


    override fun getParser(): XmlResponseParser<*> = BankParametersHandler()


    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "get_bank_parameters")
        addRequestParameter("subscription_info", "1")
        addRequestParameter("_wsversion", "2")
    }

    /**
     * Returns the parse outcome and calls the listener only on success. The listener is read
     * inside the posted block, so one cleared before the block runs gets no call.
     */
    override fun parse(source: InputSource): Boolean {
        val parser = BankParametersHandler()
        val success = IndicatorDrawer.parseXml(parser, source, this)
        if (success) {
            publishHandler.post {
                val listener2 = listener ?: return@post
                listener2.onError(parser.bankParameters)
            }
            return true
        }
        return false
    }
}
