/*
 * Requests the mails of one conversation in a folder and delivers them, with the server's recovery
 * key, to a RefreshListener as a MailPage. The init block fixes the query. parse runs
 * MailboxSaxHandler and posts the result through publishHandler only when parsing succeeds.
 */
package app.ui

import android.text.TextUtils
import app.ui.MailFolder.FolderType
import org.xml.sax.InputSource

class ConversationMailsRequest(url: String = MailApiCalls.messagingUrl,
                               folderType: FolderType, conversationId: Int?,
                               recoveryKey: String?, limit: Int,
                               internal var listener: RefreshListener?) : BaseRequest(url, listener) {
    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "get_conversation_mails")
        addRequestParameter("folder", folderType.technicalName)
        addRequestParameter("reverse", "1")
        addRequestParameter("conversationid", conversationId)
        // recoverykey is sent only when it is non-null and non-empty, so an empty key is treated
        // like no key.
        if (!TextUtils.isEmpty(recoveryKey))
            addRequestParameter("recoverykey", recoveryKey)
        addRequestParameter("limit", limit)
        addRequestParameter("split_history", "1")
    }

    override fun parse(source: InputSource): Boolean {
        val parser = MailboxSaxHandler()
        val success = IndicatorDrawer.parseXml(parser, source, this)
        if (success) {
            publishHandler.post {
                // The listener is read when the posted block runs, so clearing it after the
                // request is sent suppresses the callback while parse still returns true.
                val listener2 = listener ?: return@post
                listener2.onRefresh(MailPage(parser.conversationMailsList.mailsList, parser.conversationMailsList.recoverykey))
            }
            return true
        }
        return false
    }
}
