package app.ui

object UrlResolver {
    /** The full URL of a page source's link, or "" when the source, its link or URL is missing. */
    @JvmStatic
    fun getFullUrl(source: SourceItem?): String = source?.link?.getFullUrl() ?: ""
}
