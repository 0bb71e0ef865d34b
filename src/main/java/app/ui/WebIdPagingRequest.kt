/*
 * Requests a paged list for a web id, from LSTMVT2.html by default, with web-service version 1,
 * and parses it with AccountDetailHandler. recoveryKey is skipped only when null, so an empty key
 * is still sent.
 */
package app.ui

class WebIdPagingRequest(url: String = "LSTMVT2.html", webId: String, recoveryKey: String? = null) : BaseRequest(url) {

    init {
        addRequestParameter("webid", webId)
        addRequestParameter("_wsversion", "1")
        addRequestParameter("paging", "1")
        if (recoveryKey != null)
            addRequestParameter("recoveryKey", recoveryKey)
    }

    override fun getTypedResponse(): XmlWebService<out PayloadWrapper<*>>? =
        AccountDetailHandler()

    override fun getParser(): XmlResponseParser<*>? =
        AccountDetailHandler()
}
