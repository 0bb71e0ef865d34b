/*
 * Moves or deletes a mail by choosing the web service from the destination folder. When the
 * response parses, it reports that destination to the MoveListener.
 */
package app.ui

import app.ui.MailFolder.FolderType
import org.xml.sax.InputSource

class DeleteMailRequest(url: String = MailApiCalls.messagingUrl, mailId: Int, private val typeTo: FolderType,
                        private val listener: MoveListener?) : BaseRequest(url, listener) {
    init {
        // The when must cover every FolderType. ARCHIVE maps to archive, DELETED and TRASH to
        // delete, INBOX to restore, and SENT to an empty service name.
        val service = when (typeTo) {
            FolderType.ARCHIVE -> "archive"
            FolderType.DELETED, FolderType.TRASH -> "delete"
            FolderType.INBOX -> "restore"
            FolderType.SENT -> ""
        }
        addRequestParameter("mode", "ws")
        addRequestParameter("webservice", service)
        // DELETED and TRASH both use the delete service, and only DELETED adds
        // remove_definitively.
        if (typeTo == FolderType.DELETED)
            addRequestParameter("remove_definitively", "1")
        addRequestParameter("mail_id", mailId)
    }

    override fun parse(source: InputSource): Boolean {
        val parser = SimpleResponseHandler()
        val success = IndicatorDrawer.parseXml(parser, source, this)
        if (success) publishHandler.post {
            listener?.onMoved(typeTo)
        }
        return success
    }
}
