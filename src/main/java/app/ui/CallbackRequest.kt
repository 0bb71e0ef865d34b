/*
 * Builds the request to WCB_PROP.html and fills in all of its fixed parameters in the init block.
 * The origin parameter is added only when one is given. Parsing passes the response to
 * IndicatorDrawer.parseXml with a new WebServiceResponseHandler, and the Boolean that parse
 * returns is the result of that call.
 */
package app.ui

import org.xml.sax.InputSource

class CallbackRequest(url: String = URL, codeCriteresPossibles: String? , listener: CallbackListener? = null) :
    BaseRequest(url, listener) {

    /**
     * The listener is kept in a mutable property here and is also handed to BaseRequest.
     */
    var listener: CallbackListener? = listener

    override fun getTypedResponse(): WebServiceResponseHandler {
        return WebServiceResponseHandler()
    }

    override fun parse(saxParser: InputSource): Boolean {
        // A new handler is created for every parse, so state from earlier responses does not carry
        // over.
        val handler = WebServiceResponseHandler()
        return if (IndicatorDrawer.parseXml(handler, saxParser, this)) {
            publishHandler.post(Runnable {

            })
            true
        } else {
            false
        }
    }

    override fun getParser(): WebServiceResponseHandler {
        return WebServiceResponseHandler()
    }

    companion object {

        private const val URL = "WCB_PROP.html"

    }

    init {
        // The opening-hours definition code is only sent when it is not empty
        val codeDefinitionHoraires = ""
        // The let block always runs; `it` only decides whether codeDefinitionHoraires is added.
        StringUtils.isEmpty(codeDefinitionHoraires).let {
            addRequestParameter("_wsversion","1")
            addRequestParameter("codeSite", "EXAMPLE-BANK")
            if (it) {
                null
            } else {
                codeDefinitionHoraires
            }?.let{
                addRequestParameter("codeDefinitionHoraires",it)
            }
            // origin is skipped only when codeCriteresPossibles is null, so an empty string is
            // still sent.
            codeCriteresPossibles?.let{
                addRequestParameter("origin",it)
            }
            // nbDaysForOpeningHours is passed as an Int, while the values around it are strings.
            addRequestParameter("nbDaysForOpeningHours",6)
            addRequestParameter("nbMinuteInterval","60")
            addRequestParameter("limiteNbRappel","true")
        }
    }
}
