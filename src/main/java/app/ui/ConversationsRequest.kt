/*
 * Fetches the conversation list of a folder, optionally continuing from a recovery key, and turns
 * the parsed result into a model with MailApiCalls.buildConversationList. folderType is kept as a
 * property because parse needs it again after the init block has used it for the query.
 */
package app.ui

import app.ui.MailFolder.FolderType
import org.xml.sax.InputSource

class ConversationsRequest(url: String = MailApiCalls.messagingUrl,
                           private val folderType: FolderType,
                           recoveryKey: String? = null, limit: Int,
                           internal var listener: ModelCallback? = null) : BaseRequest(url, listener) {

    override fun getParser(): XmlResponseParser<*>? =
        ConversationsParser()

    override fun getTypedResponse(): XmlWebService<out BaseResponse<*>>? =
        ConversationsParser()

    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "get_conversations")
        addRequestParameter("folder", folderType.technicalName)
        // The conversation-mails request sends reverse=1, while this one sends 0.
        addRequestParameter("reverse", "0")
        // A null key and an empty key both leave recoverykey out.
        if (!recoveryKey.isNullOrEmpty())
            addRequestParameter("recoverykey", recoveryKey)
        addRequestParameter("limit", limit)
    }

    override fun parse(source: InputSource): Boolean {
        val parser = ConversationsParser()
        val success = IndicatorDrawer.parseXml(parser, source, this)
        if (success) publishHandler.post {
            val listener2 = listener ?: return@post
            listener2.onModel(MailApiCalls.buildConversationList(parser.conversationsList, folderType))
        }
        return success
    }
}
