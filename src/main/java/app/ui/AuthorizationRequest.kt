package app.ui

import com.cic_prod.bad.R

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AuthorizationRequest : WebServiceResponse(), Serializable {

    var client: ClientInfo? = null
    var consentTitle: String? = null
    var consentText: String? = null

    /**
     * Each of the requested access rights.
     */
    @SerializedName("requested_rights")
    var requestedRights: ArrayList<Right>? = null

    var error: String? = null

    @SerializedName("error_description")
    var errorDescription: String? = null

    /**
     * Link to public documentation relating to the error.
     */
    @SerializedName("error_uri")
    var errorUri: String? = null

    @SerializedName("redirect_uri")
    var redirectUri: String? = null
    var webFallbackUrl: String? = null

    /**
     * Never read from JSON under another name; it only decides whether getIdentificationOrigin
     * returns a value.
     */
    private var shouldFilterAccounts: Boolean = false

    /**
     * When set to true, strong login is required.
     */
    @SerializedName("strongChannelRequired")
    var isReinforcedLoginRequired = false

    var loginScaMode: String? = null

    var canUseOpenSession = false

    /**
     * If true, the consent screen is displayed.
     */
    @SerializedName("showConsentScreen")
    var showOptInScreen = false

    var postAuthenticationApplication: RedirectInfo? = null

    /**
     * When set to true, actions that modify data are disabled.
     */
    var isReadOnlyAuthenticationMode = true

    /**
     * When set to false, the session should not be invalidated even if an app redirect follows authentication.
     */
    var shouldInvalidateSessionAfterRedirect = true

    /** The authorization was granted: the reply carries no OAuth2 error. */
    fun isAuthorized(): Boolean = error == null

    /**
     * Returns the default origin string only while account filtering is on, otherwise null.
     */
    /** Without the client or the rights it asks for, the consent screen cannot be shown from this response. */
    fun isIncomplete(): Boolean = client == null || requestedRights.isNullOrEmpty()

    fun getIdentificationOrigin(): String? {
        val string = EIApplication.instance.getString(R.string.piloting_default_identification_origin)
        return if (shouldFilterAccounts) string else null
    }

    class Right : Serializable {
        var scope: String? = null

        @SerializedName("resource_type")
        var resourceType: String? = null

        var rights: ArrayList<String>? = null

    }

    class ClientInfo : Serializable {
        var name: String? = null

        @SerializedName("logo")
        var logoBase64: String? = null

    }

    /**
     * Contains information about the app to redirect to after authentication.
     */
    class RedirectInfo : Serializable {
        var url: String? = null
        /**
         * Values are untyped, so Gson yields maps, lists, strings or Doubles, and Java
         * serialization needs each value to be Serializable.
         */
        var parameters: HashMap<String, Any>? = null

    }
}
