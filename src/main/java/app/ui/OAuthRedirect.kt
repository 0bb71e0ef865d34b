package app.ui

import android.net.Uri
import com.cic_prod.bad.R

/** The error sent back to the OAuth2 client: its key (title) and its description. */
class OAuthRedirectMessage(val title: String?, val description: String?)

/**
 * The redirect to the OAuth2 client's redirect URI after a failed login, with the same query
 * keys DeepLinkActivity sends for a failed pre-check: the internal tagging entry of the deep-link
 * parameters, then the error key, description and URI.
 */
class OAuthRedirectBuilder {
    fun buildRedirectUri(
        errorResponse: ErrorResponse,
        sessionInfo: AuthorizationRequest,
        message: OAuthRedirectMessage,
        parameters: HashMap<String, Any>
    ): Uri? = sessionInfo.redirectUri?.takeUnless { it.isEmpty() }?.let {
        val res = EIApplication.instance
        val tagKey = res.getString(R.string.used_for_internal_tagging)
        Uri.parse(it).buildUpon()
            .appendQueryParameter(tagKey, parameters[tagKey].toString())
            .appendQueryParameter(res.getString(R.string.oidc_error_key), message.title)
            // The server's message wins over the one given with the title.
            .appendQueryParameter(res.getString(R.string.oidc_error_description_key), errorResponse.returnMessage ?: message.description)
            .appendQueryParameter(res.getString(R.string.oidc_error_uri_key), sessionInfo.errorUri ?: "")
            .build()
    }
}
