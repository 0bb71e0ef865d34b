/*
 * Moves a conversation from its current folder to typeTo, sending both folders' technical names,
 * and tells the MoveListener the destination once the response parses. Only typeTo is kept as a
 * property, because parse needs it after construction.
 */
package app.ui

import app.ui.MailFolder.FolderType
import org.xml.sax.InputSource

class MoveConversationRequest(url: String = MailApiCalls.messagingUrl, conversationId: Int,
                              currentFolder: FolderType, private val typeTo: FolderType,
                              private val listener: MoveListener?) : BaseRequest(url, listener) {
    init {
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", "move_conversation")
        addRequestParameter("currentfolder", currentFolder.technicalName)
        addRequestParameter("destinationfolder", typeTo.technicalName)
        addRequestParameter("conversationid", conversationId)
    }

    override fun parse(source: InputSource): Boolean {
        // Nothing is read from the SimpleResponseHandler, and only the success flag matters.
        val success = IndicatorDrawer.parseXml(SimpleResponseHandler(), source, this)
        if (success) publishHandler.post {
            listener?.onMoved(typeTo)
        }
        return success
    }
}
