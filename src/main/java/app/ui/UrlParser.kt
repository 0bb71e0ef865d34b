package app.ui

import android.net.Uri

/**
 * Reads the parameters that a page link carries (its query), for the browser view that opens it
 * (a web view or a Custom Tab); they are passed on with the page's ticket or url.
 */
class UrlParser {
    companion object UrlParserCompanion {
        /** The companion, for Java callers. */
        @JvmField
        val companion: UrlParserCompanion = this

        /** The url's query parameters (the last value of a repeated key), or null without a query. */
        @JvmStatic
        fun parseQueryParams(url: String?, mode: BrowserMode): HashMap<String, String>? {
            val uri = url?.let { Uri.parse(it) } ?: return null
            if (uri.isOpaque || uri.query.isNullOrEmpty()) return null
            val params = HashMap<String, String>()
            for (name in uri.queryParameterNames) {
                uri.getQueryParameters(name).lastOrNull()?.let { params[name] = it }
            }
            return params
        }

        /** The parameters of a link id written as "id?key=value&…", or null when it has none. */
        @JvmStatic
        fun parsePathParams(linkId: String?, mode: BrowserMode): HashMap<String, String>? {
            val query = linkId?.substringAfter('?', "")?.takeIf { it.isNotEmpty() } ?: return null
            return parseQueryParams("page?$query", mode)
        }

        @JvmStatic
        fun parseLink(linkId: String?, mode: BrowserMode): HashMap<String, String>? = parsePathParams(linkId, mode)

        @JvmStatic
        fun parseRedirect(redirectUrl: String?, mode: BrowserMode): HashMap<String, String>? = parseQueryParams(redirectUrl, mode)

        /**
         * The parameters to add to a url opened outside the app's web view: the app version, as
         * the web view adds it, unless the url already has one.
         */
        @JvmStatic
        fun buildQueryParams(url: String?, mode: BrowserMode): HashMap<String, String>? {
            if (parseQueryParams(url, mode)?.containsKey("appVersion") == true) return null
            val version = AppVersion.getVersionCode(EIApplication.instance) ?: return null
            return hashMapOf("appVersion" to version.toString())
        }
    }
}
