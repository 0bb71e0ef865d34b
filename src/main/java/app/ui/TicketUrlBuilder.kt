/*
 * Builds the URL that hands a service ticket to its consumer. It first sets an origin cookie for
 * the consumer URL, then appends the media, ticket and optional redirect values as query
 * parameters in insertion order.
 */
package app.ui

import android.net.Uri
import android.webkit.CookieManager

class TicketUrlBuilder {

    companion object {
        fun buildTicketUrl(
            ticket: ServiceTicket,
            redirectUrl: String?,
            redirectLinkIdentifier: String?,
            queryParams: HashMap<String?, String?>?
        ): String {

            val ticketConsumerUrl = ticket.ticketConsumerUrl
            val requestOrigin: String = "ticket_origin=mobile"
            CookieManager.getInstance().setCookie(ticketConsumerUrl, requestOrigin)
            val urlParams = linkedMapOf(
                "media" to "AN",
                "ticket" to ticket.ticket
            )
            // redirect_url takes precedence; redirect_link_identifier is sent only when no
            // redirect URL is given.
            if (!redirectUrl.isNullOrEmpty()) {
                urlParams["redirect_url"] = redirectUrl
            } else if (!redirectLinkIdentifier.isNullOrEmpty()) {
                urlParams["redirect_link_identifier"] = redirectLinkIdentifier.toString()
            }
            // Any non-null map, even an empty one, adds redirect_query_string, which is empty when
            // the built string is null.
            queryParams?.let {
                val stringQueryParams = AppHelpers.buildQueryString(queryParams)
                urlParams["redirect_query_string"] = (stringQueryParams ?: "")
            }
            return appendQueryParams(ticketConsumerUrl, urlParams)
        }

        /**
         * Uri.Builder encodes each pair and appends it after any query already present in the URL.
         */
        fun appendQueryParams(url: String, urlParams: HashMap<String, String>): String {
            val uriBuilder = Uri.parse(url).buildUpon()
            for ((key, value) in urlParams) {
                uriBuilder.appendQueryParameter(key, value)
            }
            return uriBuilder.toString()
        }
    }
}
