/*
 * Builds a request from a map. The "url" entry, which must be a String or the cast throws, becomes
 * the URL, and every entry, url included, is also sent as a parameter.
 */
package app.ui

class UrlRequest(map: HashMap<String, Any?>) : BaseRequest(map["url"] as String) {

    override fun getParser(): XmlResponseParser<*> = SecuringRequestResultParser()
    override fun getTypedResponse(): XmlWebService<*> = SecuringRequestResultParser()

    init {
        for ((key, value) in map) {
            addRequestParameter(key, value)
        }
    }
}
