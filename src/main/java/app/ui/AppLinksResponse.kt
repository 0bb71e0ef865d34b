/*
 * Serializable web-service response holding the list of app links.
 */
package app.ui

import java.io.Serializable

data class AppLinksResponse(val appLinks: List<AppLinkResponse>) : WebServiceResponse(), Serializable
