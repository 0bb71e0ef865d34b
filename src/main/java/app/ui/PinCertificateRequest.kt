/*
 * Builds a request to sosd/ToolServicePinCertificate.html carrying numcle, alea, the default
 * target bank and forceupdate, plus withapic=1 when hasIrccFeature(false) is true. Gson parses the
 * reply into PinCertificateResponse. No body is required, and getTransport creates the shared
 * default HTTP client on its first use before applying the application's configuration to it.
 */
package app.ui

import com.cic_prod.bad.R

class PinCertificateRequest(numcle: Int, alea: String, forceUpdate: Boolean) :
    AbstractServiceRequest("sosd/ToolServicePinCertificate.html") {

    init {
        addRequestParameter("numcle", numcle)
        addRequestParameter("alea", alea)
        addRequestParameter(
            "targetbank",
            EIApplication.instance.getString(R.string.PREF_CONFIG_TARGETBANK_DEFAULT)
        )
        addRequestParameter("forceupdate", forceUpdate)
        if (FeatureFlags.hasIrccFeature(false)) {
            addRequestParameter("withapic", 1)
        }
    }

    override fun getParser(): XmlResponseParser<out ParsedResponse> {
        return GsonResponseParser(
            PinCertificateResponse::class.java
        )
    }

    override fun isBodyRequired(): Boolean {
        return false
    }

    override fun getTransport(): AppConfig {
        val application = EIApplication.instance
        // Le client par défaut est créé au premier appel
        if (HttpClientFactory.defaultClient == null) {
            HttpClientFactory.defaultClient = HttpClientFactory.createClient(null)
        }
        val config = application.applyConfig(HttpClientFactory.defaultClient)
        return config
    }
}
