/*
 * Logs at info and warning level that a web view is empty when its current screenshot equals the
 * reference string it was given; any exception from the check is swallowed.
 */
package app.ui

import io.reactivex.functions.Consumer

internal class ContentEmptyCheck(
        private val webView: ObservableWebView,
        private val htmlContent: String
) : Consumer<Unit> {

    override fun accept(value: Unit) {
        try {
            if (MailboxHelpers.screenshotBase64(webView) == htmlContent) {
                val errorMessage = "Content of webView#(" + webView.hashCode() + ") is empty."
                MailboxLogger.logInfo(errorMessage)
                MailboxLogger.logWarning(errorMessage)
            }
        } catch (e: Exception) {
            // Ignore exceptions
        }
    }
}
