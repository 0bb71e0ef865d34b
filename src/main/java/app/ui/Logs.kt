/*
 * Reports a failed activity launch to ACRA. reportActivityNotFound builds a message from the
 * intent's action and data string and hands it to a Runnable started on a new thread.
 */
package app.ui

import android.content.Intent
import org.acra.ACRA

// Logs
class Logs {
    companion object {
        fun reportActivityNotFound(e: Exception, intent: Intent?) {
            val msg = "Can't find activity to launch this action ${
                intent?.action
            } with data ${intent?.dataString}"
            Thread(ReportActivityNotFoundTask(e, msg)).start()
        }
        private class ReportActivityNotFoundTask(
            private val exception: Exception,
            private val message: String?
        ) : Runnable {

            override fun run() {
                // Falls back to the exception's own message, then to an empty string.
                ACRA.getErrorReporter().handleException(
                    exception,
                    LogLevel.ERROR,
                    message ?: exception.message ?: ""
                )
            }
        }
    }
}
