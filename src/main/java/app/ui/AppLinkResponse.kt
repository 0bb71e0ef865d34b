package app.ui

import java.io.Serializable

/**
 * One entry of the app-link configuration (AppLinksResponse.appLinks): the web link's url, the
 * page it maps to, and the authentication it asks for; a flag left out of the JSON stays null.
 */
data class AppLinkResponse(
    val url: String,
    val redirectUri: String,
    val canUseOpenSession: Boolean? = null,
    val strongChannelRequired: Boolean? = null,
    val isReadOnlyAuthentication: Boolean? = null,
    val shouldInvalidateSession: Boolean? = null
) : Serializable
