/*
 * Request to LSTRDV.html whose only parameter is web-service version 1. Every call to
 * getTypedResponse or getParser creates a new AppointmentSaxHandler.
 */
package app.ui

class LstrdvPageRequest(url: String = URL) : BaseRequest(url) {

    companion object {

        private const val URL = "LSTRDV.html"

    }

    init {
        addRequestParameter("_wsversion", "1");
    }

    override fun getTypedResponse(): AppointmentSaxHandler {
        return AppointmentSaxHandler()
    }

    override fun getParser(): AppointmentSaxHandler {
        return AppointmentSaxHandler()
    }
}
