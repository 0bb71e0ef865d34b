/*
 * Builds a transaction request that validates or cancels a transaction, carrying user, device,
 * transaction and security fields. isInAppTransaction chooses which parser handles the reply. When
 * no service is given, the path falls back to a string from the app resources, and a non-null
 * baseUrl overrides the inherited one. Validation channel, extra parameter and auth mode are added
 * only when present.
 */
package app.ui

import com.cic_prod.bad.R

class TransactionRequest(
    val isInAppTransaction: Boolean,
    service: String?,
    clientState: String,
    deviceId: String,
    pbsi: String,
    random: String,
    transactionToken: String,
    transactionId: String,
    safetynet: String?,
    transactionData: String,
    action: TransactionAction,
    validationCounter: Int,
    validationMethod: ValidationChannel?,
    extraParamName: String?,
    extraParamValue: String?,
    authMode: AuthMethod?,
    baseUrl: String?
) : PlainRequest(service ?: EIApplication.instance.getString(2131823785)) {

    override fun getBaseUrl(): String {
        return baseUrl ?: super.getBaseUrl()
    }

    private val baseUrl: String? = baseUrl

    /**
     * In-app transactions use SecuringVerifyResponseHandler and all others use
     * CancelTransactionValidationParser; getParser makes the same choice, and each call creates a
     * new instance.
     */
    override fun getTypedResponse(): XmlWebService<*> {
        return if (isInAppTransaction) SecuringVerifyResponseHandler() else CancelTransactionValidationParser()
    }

    override fun getParser(): XmlResponseParser<*> {
        return if (isInAppTransaction) SecuringVerifyResponseHandler() else CancelTransactionValidationParser()
    }

    init {
        val migrated = RequestBuilder.hasMigratedToMobileConfirmation(clientState)
        // Migration is checked on clientState, which is never sent itself; the random parameter
        // carries the separate random argument.
        val wsVersion = if (migrated) "5" else "3"

        addRequestParameter("_wsversion", wsVersion)
        addRequestParameter("applicationCode", ConfirmHelper.getAuthTitle())
        addRequestParameter("platform", PlatformProvider.getPlatform())
        addRequestParameter("deviceId", deviceId)
        addRequestParameter("userId", pbsi)
        addRequestParameter("worldId", EIApplication.instance.getString(R.string.world_world))
        addRequestParameter("transactionToken", transactionToken)
        addRequestParameter("validationTransactionId", transactionId)
        // safetynet is added even when null, unlike the optional fields after the counter.
        addRequestParameter("safetynet", safetynet)
        addRequestParameter("transactionData", transactionData)
        addRequestParameter("action", action)
        addRequestParameter("random", random)
        // validationCounter is passed as an Int, for example 0 or 2, not as a string.
        addRequestParameter("validationCounter", validationCounter)

        if (validationMethod != null) {
            addRequestParameter("validationChannel", validationMethod)
        }

        // An extra parameter needs a non-empty name, so "" is skipped; its value may still be
        // null.
        if (extraParamName != null && extraParamName.isNotEmpty()) {
            addRequestParameter(extraParamName, extraParamValue)
        }

        if (authMode != null)
            addRequestParameter("authMode", authMode)

    }

    enum class TransactionAction {
        VALIDATE, CANCEL
    }

    enum class ValidationChannel {
        NOTIFICATION, WEBSERVICE
    }
}
