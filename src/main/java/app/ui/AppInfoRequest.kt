/*
 * Builds the app-info web service request. The constructor sends the app version name, _wsversion
 * 1, the spidVersion of the SPID render context, the OS release and the device model, and the
 * reply is read with Gson into AppVersionResponse.
 */
package app.ui

import android.os.Build
import com.cic_prod.bad.R

/**
 * Web service request providing an AppInfo
 */
class AppInfoRequest : SimpleRequest(EIApplication.getInstance().getString(R.string.getappinfo), null) {

    init {
        // The version name is read when the request is built, so each new request carries the
        // installed build's name.
        val appVersion = AppVersion.getVersionName(EIApplication.getInstance())
        addRequestParameter("_wsversion", 1)
        addRequestParameter(
            "spid_version",
            BaseApplication.getInstance().spidConfiguration().renderContext.spidVersion()
        )
        addRequestParameter("_appversion", appVersion)
        addRequestParameter("osversion", Build.VERSION.RELEASE)
        addRequestParameter("device", Build.MODEL)
    }

    /**
     * The response body is read as JSON into AppVersionResponse.
     */
    override fun getParser(): XmlResponseParser<out ParsedResponse> =
        GsonResponseParser(AppVersionResponse::class.java)

    override fun isJsonRequest(): Boolean = false
}
