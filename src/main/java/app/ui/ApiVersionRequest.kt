package app.ui

class ApiVersionRequest( url : String = URL ) : SimpleRequest( url ) {

    init {
        // Every instance asks for API version v1.
        addRequestParameter( "version" , "v1" )
    }

    /**
     * The reply is parsed as JSON into AuthenticatedResponse.
     */
    override fun getParser(): XmlResponseParser
            = JsonResponseParser<AuthenticatedResponse>(AuthenticatedResponse::class.java)

    override val isJsonRequest get ()= false

    companion object {

        const val URL = "pfm/ApiVersion.html"

    }

}
