/*
 * Builds a transaction validation request authenticated by PIN code. It always uses protocol
 * version 5, and StringResponseHandler reads the reply as a string.
 */
package app.ui

import com.cic_prod.bad.R

class PinCodeRequest(
    transactionToken: String,
    transactionData: String,
    clientState: String?
) : BaseRequest(EIApplication.instance.getString(R.string.services_account_transaction_validation)) {

    override fun getTypedResponse(): XmlWebService<*> = StringResponseHandler()

    override fun getParser(): XmlResponseParser<*> = StringResponseHandler()

    init {
        addRequestParameter("_wsversion", "5")
        addRequestParameter("transactionToken", transactionToken)
        addRequestParameter("transactionData", transactionData)
        // clientState is sent as random and may be null; the counter is always "0" here.
        addRequestParameter("random", clientState)
        addRequestParameter("validationCounter", "0")
        addRequestParameter("authMode", AuthMethod.PINCODE)
    }
}
