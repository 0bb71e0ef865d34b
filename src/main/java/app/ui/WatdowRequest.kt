/*
 * Calls watdow.aspx by default, parses the reply with JsonResponseParser, and drops every failure
 * notification.
 */
package app.ui

import com.ei.webservice.exceptions.WebServiceException

class WatdowRequest(wsPath: String = "watdow.aspx") : SimpleRequest(
    wsPath
) {

    override fun getParser(): XmlResponseParser<*> = JsonResponseParser()

    override fun notifyFailure(
        exception: WebServiceException,
        request: WebServiceRequest
    ) {
        // failures are ignored
    }
}
