package app.ui

import org.xml.sax.InputSource

class BankParametersRequest(url: String, flag: Boolean, var listener: BankParametersListener?) : BaseRequest(url, listener) {

    override val webService: XmlWebService<out PayloadWrapper<*>>?
        get() = BankParametersHandler()


    override val parser: XmlResponseParser?
        get() = BankParametersHandler()


    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "get_bank_parameters")
        addRequestParameter("subscription_info", "1")
        addRequestParameter("_wsversion", "2")
    }

    override fun parse(source: InputSource): Boolean {
        val parser = BankParametersHandler()
        val success = IndicatorDrawer.parseXml(parser, source, this)
        if (success) {
            // The result is delivered through publishHandler; a listener nulled before the block
            // runs gets nothing.
            publishHandler.post {
                val listener2 = listener ?: return@post
                listener2.onBankParameters(parser.bankParameters)
            }
            return true
        }
        // On a parse failure nothing is posted; the caller only sees false.
        return false
    }
}
