/*
 * Prefixes info and warning messages with "Mailbox - " before passing them to CanvasRenderer's
 * logging.
 */
package app.ui

object MailboxLogger : CanvasRenderer() {

    override fun logInfo(message: String) {
        super.logInfo("Mailbox - $message")
    }

    override fun logWarning(message: String) {
        super.logWarning("Mailbox - $message")
    }

}
