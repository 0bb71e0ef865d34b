/*
 * Request to the ApiVersion page that always sends version v1 and uses Gson to parse the reply as
 * an AuthenticatedResponse.
 */
package app.ui

class ApiVersionRequest( url : String = URL ) : SimpleRequest( url ) {

    init {
        addRequestParameter( "version" , "v1" )
    }

    override fun getParser(): XmlResponseParser<*>
            = GsonResponseParser(AuthenticatedResponse::class.java)

    override fun isJsonRequest() = false

    companion object {

        const val URL = "pfm/ApiVersion.html"

    }

}
