package app.ui

/**
 * The default url is a relative page; AdvisorResponseHandler parses the reply.
 */
class ConsRequest(url: String = "CONS.html") : BaseRequest(url) {
    init {
        addRequestParameter("_wsversion", "1")
    }

    override val parser: XmlResponseParser?
        get() = AdvisorResponseHandler()

    override val webService: XmlWebService<out PayloadWrapper<*>>?
        get() = AdvisorResponseHandler()
}
