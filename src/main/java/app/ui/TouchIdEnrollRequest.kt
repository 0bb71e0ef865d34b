/*
 * Enrolls a device by posting its ID and public key to the TOUCHIDENROLL page, reading the reply
 * into SimpleResult through Gson.
 */
package app.ui

class TouchIdEnrollRequest(deviceId: String, publicKey: String, var listener: ServiceCallback? = null) :
    AbstractServiceRequest("touchid/TOUCHIDENROLL.html", listener) {

    init {
        addRequestParameter("device", deviceId)
        addRequestParameter("text", publicKey)
    }

    public override fun getParser(): XmlResponseParser<*> =
        GsonResponseParser(SimpleResult::class.java)

    override fun isJsonRequest(): Boolean = false

}
