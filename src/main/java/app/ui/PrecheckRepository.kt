package app.ui

import com.cic_prod.bad.R

/**
 * The OAuth2 pre-check of a third-party link: the precheck service answers, for the link's
 * parameters, an AuthorizationRequest (client, requested rights, error, where to go next).
 */
class PrecheckRepository {

    /** The pre-check for [parameters]; a success carries the AuthorizationRequest. */
    fun precheckStream(parameters: HashMap<String, Any?>?): CachedStream =
        CachedStream(StreamKey("OAUTH2_PRECHECK_ID"), PrecheckRequest(parameters).asObservable())

    /** The same pre-check, for screens that read the response as an OAuth2PreCheckResponse. */
    fun getMappedPrecheckStream(parameters: HashMap<String, Any?>?): CachedStream = precheckStream(parameters)

    /** Sends each OAuth2 parameter of the link as a request parameter. */
    class PrecheckRequest(parameters: HashMap<String, Any?>?) :
        AbstractServiceRequest(EIApplication.instance.getString(R.string.precheck_bis_url)) {
        init {
            parameters?.forEach { (name, value) -> if (value != null) addRequestParameter(name, value) }
        }

        override fun getParser(): XmlResponseParser<*> = GsonResponseParser(AuthorizationRequest::class.java)
    }
}
