/*
 * Asks the messaging service for the folder list and, when the response parses, posts the parsed
 * mailFoldersList to the listener via onValue.
 */
package app.ui

import org.xml.sax.InputSource

class FoldersListRequest(url: String = MailApiCalls.messagingUrl, internal var listener : MailboxFoldersCallback? = null) : BaseRequest(url, listener) {

    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "get_folders_list")
    }

    override fun getParser(): XmlResponseParser<*>? =
        MailFoldersHandler()

    override fun getTypedResponse(): XmlWebService<out BaseResponse<*>>? =
        MailFoldersHandler()

    override fun parse(source: InputSource): Boolean {
        val parser = MailFoldersHandler()
        val success = IndicatorDrawer.parseXml(parser, source, this)
        if (success) publishHandler.post {
            // The listener is read only when the posted block runs, so a listener cleared in the
            // meantime gets no callback, while parse has already returned true.
            listener?.onValue(parser.mailFoldersList)
        }
        return success
    }
}
