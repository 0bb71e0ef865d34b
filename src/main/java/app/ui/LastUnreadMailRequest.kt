/*
 * Requests the last unread mail, always querying the INBOX folder id. It declares
 * MailboxResponseHandler as both parser and typed response, creating a new instance for each.
 */
package app.ui

import app.ui.MailFolder.FolderType

class LastUnreadMailRequest(url: String = "services/messagerie_securisee.html") : BaseRequest(url) {

    override fun getParser(): XmlResponseParser<*>? =
        MailboxResponseHandler()
    override fun getTypedResponse(): XmlWebService<out BaseResponse<*>>? =
        MailboxResponseHandler()

    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "get_last_unread_mail")
        addRequestParameter("folder_id", FolderType.INBOX.id)
    }
}
