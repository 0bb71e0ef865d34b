/*
 * Builds a transaction validation request for a fixed service path taken from app resources,
 * sending device, user and transaction fields. StringResponseHandler reads the reply as a string.
 * A non-null baseUrl overrides the inherited base URL.
 */
package app.ui

import com.cic_prod.bad.R

class TransactionValidationRequest(
    name: String,
    deviceId: String,
    userId: String,
    clientState: String,
    transactionToken: String,
    transactionId: String,
    transactionData: String,
    baseUrl: String?
) : PlainRequest(EIApplication.instance.getString(2131823719)) {
    private val baseUrl: String? = baseUrl

    override fun getBaseUrl(): String = baseUrl ?: super.getBaseUrl()

    override fun getTypedResponse(): XmlWebService<*> = StringResponseHandler()

    override fun getParser(): XmlResponseParser<*> = StringResponseHandler()

    init {
        // The version depends on the migration state of name, even though name is never sent as a
        // parameter; a migrated name gives 5, otherwise 3.
        val migrated = RequestBuilder.hasMigratedToMobileConfirmation(name)
        val version = if (migrated) "5" else "3"
        addRequestParameter("_wsversion", version)
        addRequestParameter("applicationCode", ConfirmHelper.getAuthTitle())
        addRequestParameter("deviceId", deviceId)
        addRequestParameter("platform", PlatformProvider.getPlatform())
        addRequestParameter("worldId", EIApplication.instance.getString(R.string.world_world))
        addRequestParameter("userId", userId)
        // clientState is sent under the parameter name random.
        addRequestParameter("random", clientState)
        addRequestParameter("transactionToken", transactionToken)
        addRequestParameter("validationTransactionId", transactionId)
        addRequestParameter("transactionData", transactionData)
    }
}
