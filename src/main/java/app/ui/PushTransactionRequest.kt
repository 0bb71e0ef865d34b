/*
 * Builds a request for the given service that sends device, user and client-state identifiers
 * along with optional push transaction values. Replies are parsed by
 * FindTransactionsResponseHandler. A non-null baseUrl replaces the inherited base URL.
 */
package app.ui

import com.cic_prod.bad.R

import java.util.Locale

class PushTransactionRequest(
    service: String,
    deviceId: String,
    pbsi: String,
    clientState: String,
    token: String,
    transactionPushId: String?,
    transactionRandom: String?,
    baseUrl: String?
) : PlainRequest(service) {

    override fun getBaseUrl(): String {
        return baseUrl ?: super.getBaseUrl()
    }

    private val baseUrl: String? = baseUrl

    /**
     * Both accessors create a new FindTransactionsResponseHandler on each call.
     */
    override fun getTypedResponse(): XmlWebService<*> {
        return FindTransactionsResponseHandler()
    }

    init {
        val migrated = RequestBuilder.hasMigratedToMobileConfirmation(pbsi)
        // The version depends on the migration state of pbsi, which is the same value sent as
        // userId; a migrated pbsi gives 5, otherwise 3.
        val wsVersion = if (migrated) "5" else "3"

        addRequestParameter("_wsversion", wsVersion)
        addRequestParameter("applicationCode", ConfirmHelper.getAuthTitle())
        addRequestParameter("deviceId", deviceId)
        addRequestParameter("platform", PlatformProvider.getPlatform())
        addRequestParameter("worldId", EIApplication.instance.getString(R.string.world_world))
        // The user id is upper-cased with the root locale.
        addRequestParameter("userId", pbsi.uppercase(Locale.ROOT))
        addRequestParameter("random", clientState)
        addRequestParameter("token", token)
        // Each optional value is sent only when it is non-null, so an empty string is still sent.
        if (transactionPushId != null)
            addRequestParameter("transactionPushId", transactionPushId)
        if (transactionRandom != null)
            addRequestParameter("transactionRandom", transactionRandom)
    }

    override fun getParser(): XmlResponseParser<*> {
        return FindTransactionsResponseHandler()
    }
}
